/*
 * Checks the stony screen under Robolectric from launch through gallery previews, the wallpaper
 * dialog, saving, sharing and the view-count schedule of interstitials. Each test launches the
 * screen through Screens. Results are read from the "leicesternicotine" preferences, the
 * WallpaperManager and dialog shadows, and the queue of started intents. Image checks compare the
 * pixel widths of decoded bitmaps.
 */
package com.hd.black.wallpaper.best.blackwallpapers.nicewallpaper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.app.WallpaperManager;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.widget.Gallery;
import android.widget.ImageView;

import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.InputStream;

/**
 * Native graphics keep decoded bitmaps at their real sizes, which the width checks of 24, 72 and
 * 96 depend on.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GalleryLTest {
    private final SharedPreferences prefs = Screens.prefs("leicesternicotine");

    @Test
    public void opensFromLauncherWithSettingsAdsThumbnailsAndFirstImage() throws Exception {
        stony screen = Screens.<stony>launch("stony").get();
        String slot = prefs.getString("coursework", "");
        // The stored "counseling" value for the slot named in "coursework" must lie between 1 and
        // the "museums" value parsed as a long.
        long cap = prefs.getLong("counseling" + slot, 0);
        assertTrue(cap >= 1 && cap <= Long.parseLong(prefs.getString("museums", "")));
        AdSettings config = new Gson().fromJson(prefs.getString("accuracy", ""), AdSettings.class);
        assertEquals(prefs.getString("reviewer11", "-"), config.arsenal11);
        // By the end of launch an AdMob interstitial is already held and the banner view has a
        // background.
        assertNotNull(AdManager.admobAd);
        assertNotNull(screen.findViewById(R.id.adView).getBackground());
        Gallery gallery = screen.findViewById(R.id.wisdom);
        assertEquals(3, gallery.getAdapter().getCount());
        // The adapter gives thumbnails, 24 wide for item 1, while the preview holds the 72-wide
        // image of item 0.
        ImageView thumb = (ImageView) gallery.getAdapter().getView(1, null, gallery);
        assertEquals(24, thumb.getDrawable().getIntrinsicWidth());
        assertEquals(72, preview(screen).getWidth());
    }

    @Test
    public void selectingAnItemPreviewsItsFullImage() throws Exception {
        stony screen = Screens.<stony>launch("stony").get();
        ((Gallery) screen.findViewById(R.id.wisdom)).setSelection(2);
        // Selecting item 2 changes the preview only after pending callbacks run, and its full
        // image is 96 wide.
        Screens.settle();
        assertEquals(96, preview(screen).getWidth());
    }

    @Test
    public void setWallpaperDialogSetsHomeLockOrBothAndOpensPrompt() throws Exception {
        stony screen = Screens.<stony>launch("stony").get();
        Gallery gallery = screen.findViewById(R.id.wisdom);
        WallpaperManager wallpapers = WallpaperManager.getInstance(screen);

        screen.findViewById(R.id.palashranjan).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.close).performClick();
        assertFalse(dialog.isShowing());
        // Closing the dialog sets nothing, so the home wallpaper stays null.
        assertNull(shadowOf(wallpapers).getBitmap(WallpaperManager.FLAG_SYSTEM));

        int[] buttons = {R.id.home_screen, R.id.lock_screen, R.id.home_and_lock_screen};
        // Items 0, 1 and 2 go to home, lock and both. Each choice starts htdocs and raises
        // "mammoth" and "abhibhava" by one, so pass i leaves both at i + 1.
        for (int i = 0; i < 3; i++) {
            gallery.setSelection(i);
            screen.findViewById(R.id.palashranjan).performClick();
            ShadowDialog.getLatestDialog().findViewById(buttons[i]).performClick();
            assertEquals(htdocs.class.getName(), Screens.nextStarted().getComponent().getClassName());
            assertEquals(i + 1, prefs.getLong("mammoth", 0));
            assertEquals(i + 1, prefs.getLong("abhibhava", 0));
        }
        // Once a wallpaper is set, "oldmedline" holds the "lure" text.
        assertEquals(prefs.getString("lure", "-"), prefs.getString("oldmedline", ""));
        // home got item 0, then both got item 2; lock got item 1, then item 2
        assertEquals(96, shadowOf(wallpapers).getBitmap(WallpaperManager.FLAG_SYSTEM).getWidth());
        assertEquals(96, shadowOf(wallpapers).getBitmap(WallpaperManager.FLAG_LOCK).getWidth());
    }

    @Test
    public void saveWritesTheJpegToDownloadsOnlyWithPermissions() throws Exception {
        stony screen = Screens.<stony>launch("stony").get();
        // The expected file name is "metals" with spaces removed, then "suite", "wall1" and
        // "arguing".
        String name = prefs.getString("metals", "").replace(" ", "") + prefs.getString("suite", "")
                + "wall1" + prefs.getString("arguing", "");
        File file = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), name);

        screen.findViewById(R.id.miners).performClick();
        Screens.settle();
        // With permissions denied, nothing is written and no screen is started.
        Screens.denyPermissions();
        assertFalse(file.exists());
        assertNull(Screens.nextStarted());

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        // After granting both storage permissions, a save click from a freshly launched screen
        // writes a non-empty file and stores "brake" plus the name in "oldmedline".
        Screens.launch("stony").get().findViewById(R.id.miners).performClick();
        Screens.settle();
        assertTrue(file.length() > 0);
        assertEquals(prefs.getString("brake", "-") + name, prefs.getString("oldmedline", ""));
        Intent next = Screens.nextStarted();
        // Other intents may be started first, so skip ahead until htdocs.
        while (next != null && !next.getComponent().getClassName().equals(htdocs.class.getName())) {
            next = Screens.nextStarted();
        }
        assertNotNull(next);
    }

    @Test
    public void shareInsertsTheJpegAndStartsAChooser() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        stony screen = Screens.<stony>launch("stony").get();
        screen.findViewById(R.id.ranjan).performClick();
        Intent chooser = Screens.nextStarted();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        Uri uri = share.getParcelableExtra(Intent.EXTRA_STREAM);
        try (InputStream in = screen.getContentResolver().openInputStream(uri)) {
            // A stream that opens with 0xFF, 0xD8 begins with the JPEG start-of-image marker.
            assertEquals(0xFF, in.read());
            assertEquals(0xD8, in.read());
        }
    }

    @Test
    public void every33rdThen26thViewShowsAnInterstitialAndReturningPreloads() throws Exception {
        ActivityController<stony> controller = Screens.launch("stony");
        stony screen = controller.get();
        Gallery gallery = screen.findViewById(R.id.wisdom);
        String slot = prefs.getString("coursework", "");
        String shows = "overseas" + Screens.today() + slot;
        String total = "overseas" + Screens.today() + prefs.getString("navaneetnavnit", "");

        // The loop starts after the views already counted during launch. No show happens before
        // view 33, and that view makes one request and one show, counted for the slot and for the
        // total key.
        for (int view = screen.viewCount + 1; view <= 33; view++) {
            assertEquals(0, prefs.getLong(shows, 0));
            gallery.getAdapter().getView(0, null, gallery);
        }
        assertEquals(1, prefs.getLong("racist" + slot, 0));
        assertEquals(1, prefs.getLong(shows, 0));
        assertEquals(1, prefs.getLong(total, 0));
        Screens.settle();

        // The next show comes 26 views after the first one.
        for (int view = 1; view <= 26; view++) {
            Screens.settle();
            assertEquals(1, prefs.getLong(shows, 0));
            gallery.getAdapter().getView(0, null, gallery);
        }
        Screens.settle();
        assertEquals(2, prefs.getLong(shows, 0));

        // Nothing is held after the show, and pausing then resuming loads the next interstitial.
        assertNull(AdManager.admobAd);
        controller.pause().resume();
        Screens.settle();
        assertNotNull(AdManager.admobAd);
    }

    /**
     * Reads the full-size preview bitmap from the linksys image view.
     */
    private static Bitmap preview(stony screen) {
        return ((BitmapDrawable) ((ImageView) screen.findViewById(R.id.linksys)).getDrawable()).getBitmap();
    }
}
