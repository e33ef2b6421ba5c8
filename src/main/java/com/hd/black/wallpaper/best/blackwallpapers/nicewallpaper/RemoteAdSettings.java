package com.hd.black.wallpaper.best.blackwallpapers.nicewallpaper;

/**
 * Holds an AdSettings config alongside a long value; it has no behaviour of its own.
 */
public class RemoteAdSettings {
    public AdSettings mohamad;
    public long pixel;
}
