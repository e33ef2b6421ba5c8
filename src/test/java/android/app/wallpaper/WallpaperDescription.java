// Robolectric 4.18.1's WallpaperManager shadow names this API 36 class, which android-all 15
// lacks; an empty class lets WallpaperManager load.
package android.app.wallpaper;

public final class WallpaperDescription {
}
