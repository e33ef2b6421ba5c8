/*
 * Parses one comma-separated text into six long limits, a type and a unit id. Input that is too
 * short or has a non-numeric limit leaves every numeric field at zero and both strings empty.
 */
package com.hd.black.wallpaper.best.blackwallpapers.nicewallpaper;

public class SlotConfig {
    long showCap;
    long timeout;
    long clickCap;
    long threshold;
    long frequency;
    long randomCap;
    String type;
    String unitId;

    public SlotConfig(String s) {
        String[] jotin = s.split(",");
        // At least eight parts are needed, and parts after the eighth are ignored. String.split
        // drops trailing empty strings, so "1,2,3,4,5,6,t," yields only seven parts and takes the
        // fallback.
        if (jotin.length>7) {

            // Spaces are removed anywhere in a part, not only at its ends, so " 1 2" reads as 12.
            // Only the first six parts must parse as numbers; parts 6 and 7 are used as they are.
            if (isNumeric(jotin[0].replace(" ","")) && isNumeric(jotin[1].replace(" ","")) && isNumeric(jotin[2].replace(" ","")) && isNumeric(jotin[3].replace(" ","")) && isNumeric(jotin[4].replace(" ","")) && isNumeric(jotin[5].replace(" ",""))) {
                this.showCap = Long.parseLong(jotin[0].replace(" ",""));
                this.timeout = Long.parseLong(jotin[1].replace(" ",""));
                this.clickCap = Long.parseLong(jotin[2].replace(" ",""));
                this.threshold = Long.parseLong(jotin[3].replace(" ",""));
                this.frequency = Long.parseLong(jotin[4].replace(" ",""));

                // A parsed frequency is raised to at least 1, so only the fallback paths leave it
                // at 0.
                if(frequency<1) {
                    frequency = 1;
                }

                this.randomCap = Long.parseLong(jotin[5].replace(" ",""));
                // type is lower-cased, but unitId keeps its case.
                this.type = jotin[6].replace(" ","").toLowerCase();
                this.unitId = jotin[7].replace(" ","");
            } else {
                this.showCap = 0;
                this.timeout = 0;
                this.clickCap = 0;
                this.threshold = 0;
                this.frequency = 0;
                this.randomCap = 0;
                this.type = "";
                this.unitId = "";
            }
        }
        else {
            this.showCap = 0;
            this.timeout = 0;
            this.clickCap = 0;
            this.threshold = 0;
            this.frequency = 0;
            this.randomCap = 0;
            this.type = "";
            this.unitId = "";
        }
    }

    /**
     * Accepts whatever Long.parseLong accepts, including a leading sign. An empty part or a value
     * beyond the long range returns false, and that sends the whole text to the fallback.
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
