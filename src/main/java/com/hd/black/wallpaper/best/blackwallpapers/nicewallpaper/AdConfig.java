/*
 * Holds public long and String values with no logic of its own; ramesh builds one with Gson from
 * the JSON text stored under the "factor" preference key and passes its naabhi21, naabhi22 and
 * naabhi23 values to AdController calls.
 */
package com.hd.black.wallpaper.best.blackwallpapers.nicewallpaper;

public class AdConfig {


    public long achyut;
    public long jograj;

    public String reged;
    public String filth;
    public long parashar;
    public long anne;
    public long palau;

    public String voyuer;

    public String skinny;

    public String naabhi11;
    public String naabhi12;
    public String naabhi13;
    public String naabhi14;
    public String naabhi15;
    public String naabhi16;


    public String naabhi21;
    public String naabhi22;
    public String naabhi23;
    public String naabhi24;
    public String naabhi25;
    public String naabhi26;


    public String naabhi31;
    public String naabhi32;
    public String naabhi33;
    public String naabhi34;
    public String naabhi35;
    public String naabhi36;

}
