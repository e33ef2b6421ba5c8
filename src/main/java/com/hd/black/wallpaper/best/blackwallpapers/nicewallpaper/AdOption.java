package com.hd.black.wallpaper.best.blackwallpapers.nicewallpaper;

public class AdOption {
    long functional,sanctuary,platinum,carolyn,candidates,engraved;
    String afterwards,shipping;
    public boolean isNumeric(String strNum) {
        try {
            Long.parseLong(strNum);
        } catch (NumberFormatException nfe) {
            return false;
        }
        return true;
    }

    /**
     * Parses "show cap,timeout,click cap,threshold,frequency,random cap,type,unit id" into
     * platinum, carolyn, functional, sanctuary, candidates, engraved, afterwards and shipping,
     * after removing every space from each item. Input with fewer than 8 items leaves all numbers
     * 0 and both strings empty. String.split drops trailing empty items, so an empty unit id also
     * counts as too few items. Items past index 7 are ignored.
     */
    public AdOption(String descriptor) {
        String [] items = descriptor.split(",");

        if (items.length>7) {
            // Items 0 to 2 are checked as numbers here and items 3 to 5 below. Any item that is
            // not a number leaves all numbers 0 and both strings empty.
            if (isNumeric(items[0].replace(" ","")) && isNumeric(items[1].replace(" ","")) &&
                isNumeric(items[2].replace(" ","")) ) {

                   if (isNumeric(items[3].replace(" ","")) && isNumeric(items[4].replace(" ","")) && isNumeric(items[5].replace(" ",""))) {
                       platinum = Long.parseLong(items[0].replace(" ", ""));
                       carolyn = Long.parseLong(items[1].replace(" ", ""));
                       functional = Long.parseLong(items[2].replace(" ", ""));
                       sanctuary = Long.parseLong(items[3].replace(" ", ""));
                       candidates = Long.parseLong(items[4].replace(" ", ""));
                           // candidates is at least 1 after a successful parse and 0 only on the
                           // failure paths. For example, "100,50,0,0,0,250,Fade,x" gives
                           // candidates 1 and afterwards "fade".
                           if (candidates<1) {
                               candidates=1;
                           }
                       engraved = Long.parseLong(items[5].replace(" ", ""));

                       afterwards= items[6].replace(" ","").toLowerCase();
                       shipping=items[7].replace(" ","");

                   } else {
                       platinum = 0;
                       carolyn = 0;
                       functional = 0;
                       sanctuary = 0;
                       candidates = 0;
                       engraved = 0;
                       afterwards = "";
                       shipping = "";
                   }



            } else {
                platinum = 0;
                carolyn = 0;
                functional = 0;
                sanctuary = 0;
                candidates = 0;
                engraved=0;
                afterwards="";
                shipping="";

            }
        } else {
            platinum = 0;
            carolyn = 0;
            functional = 0;
            sanctuary = 0;
            candidates = 0;
            engraved=0;
            afterwards="";
            shipping="";

        }


    }

}
