package com.hd.black.wallpaper.best.blackwallpapers.nicewallpaper;

public class speedway {
    long x,y,width,height,repeatCount,durationMs;
    String mode,suffix;
    public boolean isNumeric(String strNum) {
        try {
            Long.parseLong(strNum);
        } catch (NumberFormatException nfe) {
            return false;
        }
        return true;
    }

    /**
     * Parses "width,height,x,y,repeatCount,durationMs,mode,suffix" after removing every space from
     * each item. Input with fewer than 8 items leaves all numbers 0 and both strings empty.
     * String.split drops trailing empty items, so an empty suffix also counts as too few items.
     * Items past index 7 are ignored.
     */
    public speedway(String descriptor) {
        String [] items = descriptor.split(",");

        if (items.length>7) {
            // Only items 0 to 2 are checked as numbers and items 3 and 4 are only checked for
            // being non-empty. A non-numeric item 3, 4 or 5 therefore throws NumberFormatException
            // out of the constructor.
            if (isNumeric(items[0].replace(" ","")) && isNumeric(items[1].replace(" ","")) &&
                isNumeric(items[2].replace(" ","")) ) {

                   if (!items[3].replace(" ","").equals("") && !items[4].replace(" ","").equals("")) {
                       width = Long.parseLong(items[0].replace(" ", ""));
                       height = Long.parseLong(items[1].replace(" ", ""));
                       x = Long.parseLong(items[2].replace(" ", ""));
                       y = Long.parseLong(items[3].replace(" ", ""));
                       repeatCount = Long.parseLong(items[4].replace(" ", ""));
                           // repeatCount is at least 1 after a successful parse and 0 only on the
                           // failure paths. For example, "100,50,0,0,0,250,Fade,x" gives
                           // repeatCount 1 and mode "fade".
                           if (repeatCount<1) {
                               repeatCount=1;
                           }
                       durationMs = Long.parseLong(items[5].replace(" ", ""));

                       mode= items[6].replace(" ","").toLowerCase();
                       suffix=items[7].replace(" ","");

                   } else {
                       width = 0;
                       height = 0;
                       x = 0;
                       y = 0;
                       repeatCount = 0;
                       durationMs = 0;
                       mode = "";
                       suffix = "";
                   }



            } else {
                width = 0;
                height = 0;
                x = 0;
                y = 0;
                repeatCount = 0;
                durationMs=0;
                mode="";
                suffix="";

            }
        } else {
            width = 0;
            height = 0;
            x = 0;
            y = 0;
            repeatCount = 0;
            durationMs=0;
            mode="";
            suffix="";

        }


    }

}
