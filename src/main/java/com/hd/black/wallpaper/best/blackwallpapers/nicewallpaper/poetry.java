package com.hd.black.wallpaper.best.blackwallpapers.nicewallpaper;

/**
 * Plain holder pairing a long with a snow record.
 */
public class poetry {

    public long questioned;
    public snow hannover;

}
