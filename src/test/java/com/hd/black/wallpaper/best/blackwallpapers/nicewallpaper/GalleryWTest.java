/*
 * Robolectric tests that drive the launcher entry ending in "webcast" through the Screens helpers.
 * They check the result by reading the "witnessillusion" preferences, the views, the wallpaper
 * manager shadow and the queue of started activities. Each test launches its own screen, and
 * Screens.launch installs a paused background executor, so Screens.settle must run before any
 * assertion on work that is decoded or posted later. The tests cover the three-item gallery and
 * its preview, the set-wallpaper dialog, saving to Downloads behind a permission request, sharing
 * through a chooser, and the view counts that trigger interstitials.
 */
package com.hd.black.wallpaper.best.blackwallpapers.nicewallpaper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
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

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GalleryWTest {
    /**
     * The screen under test writes to the preferences file of this name, so expected texts and
     * counters are read from it here instead of being written as literals.
     */
    private final SharedPreferences prefs = Screens.prefs("witnessillusion");

    /**
     * Screens.launch calls setup and then settle, so by the first assertion the screen has stored
     * its settings, started an ad presentation and decoded the first image. The count under
     * "ideology" plus the "amanda" slot must lie between 1 and the number parsed from "aspects";
     * if "aspects" is absent, parseLong throws on the empty default and the test fails.
     */
    @Test
    public void opensFromLauncherWithSettingsAdsThumbnailsAndFirstImage() throws Exception {
        webcast screen = Screens.<webcast>launch("webcast").get();
        String slot = prefs.getString("amanda", "");
        long cap = prefs.getLong("ideology" + slot, 0);
        assertTrue(cap >= 1 && cap <= Long.parseLong(prefs.getString("aspects", "")));
        // The JSON stored under "factor" must deserialize into AdConfig, and its naabhi11 field
        // must equal the "pakistani11" string.
        AdConfig config = new Gson().fromJson(prefs.getString("factor", ""), AdConfig.class);
        assertEquals(prefs.getString("pakistani11", "-"), config.naabhi11);
        assertNotNull(AdController.presenting);
        assertNotNull(screen.findViewById(R.id.bhagaditya).getBackground());
        Gallery gallery = screen.findViewById(R.id.specified);
        assertEquals(3, gallery.getAdapter().getCount());
        // Position 1 with no recycled view makes the adapter build a new thumbnail. It is 24
        // pixels wide while the preview of item 0 is 72, so thumbnails and previews are decoded at
        // different sizes.
        ImageView thumb = (ImageView) gallery.getAdapter().getView(1, null, gallery);
        assertEquals(24, thumb.getDrawable().getIntrinsicWidth());
        assertEquals(72, preview(screen).getWidth());
    }

    /**
     * Item 2's preview is 96 pixels wide against 72 for item 0, so the preview's width shows which
     * image it holds.
     */
    @Test
    public void selectingAnItemPreviewsItsFullImage() throws Exception {
        webcast screen = Screens.<webcast>launch("webcast").get();
        ((Gallery) screen.findViewById(R.id.specified)).setSelection(2);
        // Settling runs the background decode and then the posted update, and the width check has
        // to come after both.
        Screens.settle();
        assertEquals(96, preview(screen).getWidth());
    }

    /**
     * The first dialog is closed with "wwii", which must dismiss it without setting any
     * home-screen bitmap. Items 0, 1 and 2 are then set with the three dialog buttons in turn.
     * Each press starts ramesh and raises "tracey" and "harshhaarsha" by one, so after press i
     * both read i + 1, giving 1, 2, 3.
     */
    @Test
    public void setWallpaperDialogSetsHomeLockOrBothAndOpensPrompt() throws Exception {
        webcast screen = Screens.<webcast>launch("webcast").get();
        Gallery gallery = screen.findViewById(R.id.specified);
        WallpaperManager wallpapers = WallpaperManager.getInstance(screen);

        screen.findViewById(R.id.wildlife).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.wwii).performClick();
        assertFalse(dialog.isShowing());
        assertNull(shadowOf(wallpapers).getBitmap(WallpaperManager.FLAG_SYSTEM));

        // Button i is paired with gallery item i, so the last press applies the 96-pixel item 2.
        int[] buttons = {R.id.bravo, R.id.javascript, R.id.synthetic};
        for (int i = 0; i < 3; i++) {
            gallery.setSelection(i);
            screen.findViewById(R.id.wildlife).performClick();
            ShadowDialog.getLatestDialog().findViewById(buttons[i]).performClick();
            assertEquals(ramesh.class.getName(), Screens.nextStarted().getComponent().getClassName());
            assertEquals(i + 1, prefs.getLong("tracey", 0));
            assertEquals(i + 1, prefs.getLong("harshhaarsha", 0));
        }
        // After the last set, "taiwan" holds the same text as "calculus".
        assertEquals(prefs.getString("calculus", "-"), prefs.getString("taiwan", ""));
        // home got item 0, then both got item 2; lock got item 1, then item 2
        assertEquals(96, shadowOf(wallpapers).getBitmap(WallpaperManager.FLAG_SYSTEM).getWidth());
        assertEquals(96, shadowOf(wallpapers).getBitmap(WallpaperManager.FLAG_LOCK).getWidth());
    }

    /**
     * The test makes three passes. With permissions denied, nothing is written or started. With
     * permissions granted but the path blocked, "taiwan" is unchanged and ramesh never starts.
     * Once the path is free, the JPEG is written, "taiwan" becomes "revoked" plus the file name,
     * and ramesh is started.
     */
    @Test
    public void saveWritesTheJpegToDownloadsOnlyWithPermissions() throws Exception {
        webcast screen = Screens.<webcast>launch("webcast").get();
        // The name joins "foam" with its spaces removed, "corners", the literal "wall1" and
        // "digestion".
        String name = prefs.getString("foam", "").replace(" ", "") + prefs.getString("corners", "")
                + "wall1" + prefs.getString("digestion", "");
        File file = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), name);

        screen.findViewById(R.id.medline).performClick();
        Screens.settle();
        // denyPermissions follows the permission screen that the click started and answers both
        // storage permissions with PERMISSION_DENIED.
        Screens.denyPermissions();
        assertFalse(file.exists());
        assertNull(Screens.nextStarted());

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        File taken = new File(file, "taken"); // a folder holds the file's name, so the write fails
        // mkdirs also creates the directory that carries the file's name; it returns false if the
        // path already exists, which fails the test early.
        assertTrue(taken.mkdirs());
        String before = prefs.getString("taiwan", "");
        // A fresh launch resets Dexter's singleton through reflection and installs a new paused
        // executor before this click.
        Screens.launch("webcast").get().findViewById(R.id.medline).performClick();
        Screens.settle();
        assertEquals(before, prefs.getString("taiwan", ""));
        // Drains every started intent; none of them may be ramesh after the failed write.
        for (Intent next; (next = Screens.nextStarted()) != null; ) {
            assertNotEquals(ramesh.class.getName(), next.getComponent().getClassName());
        }
        // The inner directory is deleted first because a non-empty directory cannot be deleted,
        // and && stops at the first failure.
        assertTrue(taken.delete() && file.delete());

        Screens.launch("webcast").get().findViewById(R.id.medline).performClick();
        Screens.settle();
        assertTrue(file.length() > 0);
        assertEquals(prefs.getString("revoked", "-") + name, prefs.getString("taiwan", ""));
        Intent next = Screens.nextStarted();
        // Intents started before ramesh are skipped. If ramesh never started, the loop ends on
        // null and assertNotNull fails.
        while (next != null && !next.getComponent().getClassName().equals(ramesh.class.getName())) {
            next = Screens.nextStarted();
        }
        assertNotNull(next);
    }

    /**
     * Permissions are granted before launch so that the share click's first started intent is the
     * chooser. The chooser carries the share intent as EXTRA_INTENT, and the stream URI inside it
     * must open to the bytes 0xFF 0xD8, the JPEG start-of-image marker.
     */
    @Test
    public void shareInsertsTheJpegAndStartsAChooser() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        webcast screen = Screens.<webcast>launch("webcast").get();
        screen.findViewById(R.id.veronica).performClick();
        Intent chooser = Screens.nextStarted();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        Uri uri = share.getParcelableExtra(Intent.EXTRA_STREAM);
        try (InputStream in = screen.getContentResolver().openInputStream(uri)) {
            assertEquals(0xFF, in.read());
            assertEquals(0xD8, in.read());
        }
    }

    /**
     * shows counts today's interstitials for the "amanda" slot, and total counts those under
     * "impulse"; both keys carry the date stamp from Screens.today. The 33rd view must show one ad
     * and the next 26 views a second. After that no ad is presenting until the screen is paused
     * and resumed.
     */
    @Test
    public void every33rdThen26thViewShowsAnInterstitialAndReturningPreloads() throws Exception {
        ActivityController<webcast> controller = Screens.launch("webcast");
        webcast screen = controller.get();
        Gallery gallery = screen.findViewById(R.id.specified);
        String slot = prefs.getString("amanda", "");
        String shows = "kill" + Screens.today() + slot;
        String total = "kill" + Screens.today() + prefs.getString("impulse", "");

        // adapterViews counts the views the screen already requested during launch, so the loop
        // makes only the remaining calls. If launch made 3, calls 4 to 33 run, 30 in all.
        for (int view = screen.adapterViews + 1; view <= 33; view++) {
            assertEquals(0, prefs.getLong(shows, 0));
            gallery.getAdapter().getView(0, null, gallery);
        }
        // The 33rd view raises "fruit" plus the slot, the slot's daily count and the daily total
        // to 1 each.
        assertEquals(1, prefs.getLong("fruit" + slot, 0));
        assertEquals(1, prefs.getLong(shows, 0));
        assertEquals(1, prefs.getLong(total, 0));
        Screens.settle();

        // Settling before each view lets the first ad's posted work finish, and the daily count
        // must stay at 1 until the 26th further view.
        for (int view = 1; view <= 26; view++) {
            Screens.settle();
            assertEquals(1, prefs.getLong(shows, 0));
            gallery.getAdapter().getView(0, null, gallery);
        }
        Screens.settle();
        assertEquals(2, prefs.getLong(shows, 0));

        // No ad is left presenting after the second show; pausing and resuming the screen must
        // load a new one.
        assertNull(AdController.presenting);
        controller.pause().resume();
        Screens.settle();
        assertNotNull(AdController.presenting);
    }

    /**
     * Returns the bitmap of the "thenappan" image view; the cast throws ClassCastException if its
     * drawable is not a BitmapDrawable.
     */
    private static Bitmap preview(webcast screen) {
        return ((BitmapDrawable) ((ImageView) screen.findViewById(R.id.thenappan)).getDrawable()).getBitmap();
    }
}
