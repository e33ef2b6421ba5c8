/*
 * Plain data holder that Gson fills from the JSON string stored under the "accuracy" preference,
 * matching JSON keys to the public field names. htdocs reads only arsenal21 to arsenal23 from it;
 * fields absent from the JSON keep Java defaults, 0 for longs and null for strings.
 */
package com.hd.black.wallpaper.best.blackwallpapers.nicewallpaper;

public class AdSettings {
    // NEW CONFIG ITEMS GO HERE
    public long attendance;
    public long cheque;
    public long keeps;
    public long lifestyles;
    public long tarik;
    public String busted;
    public String goldstein;
    public String happened;
    public String payday;
    // END OF CONFIG ITEMS

    public String arsenal11;
    public String arsenal12;
    public String arsenal13;
    public String arsenal14;
    public String arsenal15;
    public String arsenal16;

    public String arsenal21;
    public String arsenal22;
    public String arsenal23;
    public String arsenal24;
    public String arsenal25;
    public String arsenal26;

    public String arsenal31;
    public String arsenal32;
    public String arsenal33;
    public String arsenal34;
    public String arsenal35;
    public String arsenal36;
}
