package com.hd.black.wallpaper.best.blackwallpapers.nicewallpaper;

/**
 * Parses one comma-separated record of at least eight fields. Spaces are stripped from every field
 * before it is checked or stored.
 */
public class SlotConfig {
    long indukanta;
    long wang;
    long gale;
    long wali;
    long estates;
    long allergic;
    String talents;
    String fairy;

    public SlotConfig(String s) {
        String[] jotin = s.split(",");
        // With fewer than eight fields, or when a check below fails, every number stays 0 and both
        // strings stay empty.
        if (jotin.length>7) {

            if (isNumeric(jotin[0].replace(" ","")) && isNumeric(jotin[1].replace(" ","")) && isNumeric(jotin[2].replace(" ","")) && isNumeric(jotin[3].replace(" ","")) && isNumeric(jotin[4].replace(" ","")) && isNumeric(jotin[5].replace(" ",""))) {
                this.indukanta = Long.parseLong(jotin[0].replace(" ",""));
                this.wang = Long.parseLong(jotin[1].replace(" ",""));
                this.gale = Long.parseLong(jotin[2].replace(" ",""));
                this.wali = Long.parseLong(jotin[3].replace(" ",""));
                this.estates = Long.parseLong(jotin[4].replace(" ",""));

                // A parsed estates is raised to at least 1, so only the fallback paths leave it at
                // 0.
                if(estates<1) {
                    estates = 1;
                }

                this.allergic = Long.parseLong(jotin[5].replace(" ",""));
                // talents is lower-cased, but fairy keeps its case.
                this.talents = jotin[6].replace(" ","").toLowerCase();
                this.fairy = jotin[7].replace(" ","");
            } else {
                this.indukanta = 0;
                this.wang = 0;
                this.gale = 0;
                this.wali = 0;
                this.estates = 0;
                this.allergic = 0;
                this.talents = "";
                this.fairy = "";
            }
        }
        else {
            this.indukanta = 0;
            this.wang = 0;
            this.gale = 0;
            this.wali = 0;
            this.estates = 0;
            this.allergic = 0;
            this.talents = "";
            this.fairy = "";
        }
    }

    /**
     * Returns true only if the whole string parses as a signed long. Both "" and values outside
     * the long range give false.
     */
    public boolean isNumeric(String str) {
        try {
            Long.parseLong(str);
        } catch(NumberFormatException nfe) {
            return false;
        }
        return true;
    }


}
