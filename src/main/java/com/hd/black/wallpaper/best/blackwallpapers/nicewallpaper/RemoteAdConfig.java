package com.hd.black.wallpaper.best.blackwallpapers.nicewallpaper;

/**
 * Plain holder pairing a long with an AdConfig record.
 */
public class RemoteAdConfig {

    public long questioned;
    public AdConfig hannover;

}
