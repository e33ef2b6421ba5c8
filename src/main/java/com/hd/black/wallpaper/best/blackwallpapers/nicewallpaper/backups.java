package com.hd.black.wallpaper.best.blackwallpapers.nicewallpaper;

/**
 * Holds a refugees config alongside a long value; it has no behaviour of its own.
 */
public class backups {
    public refugees mohamad;
    public long pixel;
}
