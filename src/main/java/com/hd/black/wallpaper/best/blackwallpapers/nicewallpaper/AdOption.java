package com.hd.black.wallpaper.best.blackwallpapers.nicewallpaper;

public class AdOption {
    long clickCap,threshold,showCap,timeout,frequency,randomCap;
    String type,unitId;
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
     * showCap, timeout, clickCap, threshold, frequency, randomCap, type and unitId,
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
                       showCap = Long.parseLong(items[0].replace(" ", ""));
                       timeout = Long.parseLong(items[1].replace(" ", ""));
                       clickCap = Long.parseLong(items[2].replace(" ", ""));
                       threshold = Long.parseLong(items[3].replace(" ", ""));
                       frequency = Long.parseLong(items[4].replace(" ", ""));
                           // frequency is at least 1 after a successful parse and 0 only on the
                           // failure paths. For example, "100,50,0,0,0,250,Fade,x" gives
                           // frequency 1 and type "fade".
                           if (frequency<1) {
                               frequency=1;
                           }
                       randomCap = Long.parseLong(items[5].replace(" ", ""));

                       type= items[6].replace(" ","").toLowerCase();
                       unitId=items[7].replace(" ","");

                   } else {
                       showCap = 0;
                       timeout = 0;
                       clickCap = 0;
                       threshold = 0;
                       frequency = 0;
                       randomCap = 0;
                       type = "";
                       unitId = "";
                   }



            } else {
                showCap = 0;
                timeout = 0;
                clickCap = 0;
                threshold = 0;
                frequency = 0;
                randomCap=0;
                type="";
                unitId="";

            }
        } else {
            showCap = 0;
            timeout = 0;
            clickCap = 0;
            threshold = 0;
            frequency = 0;
            randomCap=0;
            type="";
            unitId="";

        }


    }

}
