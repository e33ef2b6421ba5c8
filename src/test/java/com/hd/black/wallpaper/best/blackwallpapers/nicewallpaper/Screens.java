package com.hd.black.wallpaper.best.blackwallpapers.nicewallpaper;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;

import androidx.core.app.ActivityCompat;

import com.karumi.dexter.Dexter;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.lang.reflect.Field;

/** Starts screens as Android does and reads what the app stored. */
final class Screens {
    static final String PACKAGE = BuildConfig.APPLICATION_ID;
    static PausedExecutorService background;

    private Screens() {
    }

    /** Starts the launcher entry whose activity name ends with the given name. */
    static <T extends Activity> ActivityController<T> launch(String name) throws Exception {
        background = new PausedExecutorService();
        ShadowPausedAsyncTask.overrideExecutor(background);
        Field dexter = Dexter.class.getDeclaredField("instance");
        dexter.setAccessible(true);
        dexter.set(null, null);
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(PACKAGE);
        for (ResolveInfo entry : context().getPackageManager().queryIntentActivities(main, 0)) {
            if (entry.activityInfo.name.endsWith("." + name)) {
                return follow(new Intent(main).setClassName(PACKAGE, entry.activityInfo.name));
            }
        }
        throw new AssertionError("no launcher entry " + name);
    }

    /** Starts the screen that an intent the app sent names. */
    @SuppressWarnings("unchecked")
    static <T extends Activity> ActivityController<T> follow(Intent intent) throws Exception {
        Class<T> type = (Class<T>) Class.forName(intent.getComponent().getClassName());
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        settle();
        return controller;
    }

    /** The intent for the prompt screen that the gallery starts once a wallpaper is set. */
    static Intent promptFrom(String gallery) throws Exception {
        boolean w = gallery.equals("webcast");
        Activity screen = launch(gallery).get();
        screen.findViewById(w ? R.id.wildlife : R.id.palashranjan).performClick();
        ShadowDialog.getLatestDialog().findViewById(w ? R.id.bravo : R.id.home_screen).performClick();
        return nextStarted();
    }

    /** Lets the given package's activity answer VIEW intents for this link. */
    static void installStore(String link, String storePackage) {
        ResolveInfo info = new ResolveInfo();
        info.activityInfo = new ActivityInfo();
        info.activityInfo.name = storePackage + ".Store";
        info.activityInfo.packageName = storePackage;
        info.activityInfo.applicationInfo = new ApplicationInfo();
        info.activityInfo.applicationInfo.packageName = storePackage;
        shadowOf(context().getPackageManager()).addResolveInfoForIntent(
                new Intent(Intent.ACTION_VIEW, Uri.parse(link)), info);
    }

    /** The user denies the permissions that Dexter's screen, the next one started, asks for. */
    static void denyPermissions() throws Exception {
        Activity ask = follow(nextStarted()).get();
        nextStarted(); // the system's permission prompt
        String[] permissions = {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};
        ((ActivityCompat.OnRequestPermissionsResultCallback) ask).onRequestPermissionsResult(42, permissions,
                new int[] {PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED});
        settle();
    }

    /** Runs the background decodes and then everything posted to the main looper. */
    static void settle() {
        background.runAll();
        shadowOf(Looper.getMainLooper()).idle();
    }

    static Context context() {
        return RuntimeEnvironment.getApplication();
    }

    static SharedPreferences prefs(String name) {
        return context().getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    /** The day stamp that the managers put in their daily counter keys. */
    static String today() {
        return new java.sql.Date(System.currentTimeMillis()).toString().replace("-", "");
    }

    static Intent nextStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }
}
