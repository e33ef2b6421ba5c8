/*
 * Starts one launcher entry in Robolectric, prints the text, gallery size and preview sizes of its
 * visible views, and writes a PNG of the whole window to the target directory.
 */
package com.hd.black.wallpaper.best.blackwallpapers.nicewallpaper;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The app's start here: mvn test -Dtest=StartScreen -Dscreen=webcast (or stony) starts that
 * launcher entry in Robolectric, prints what it shows and saves target/<screen>.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartScreen {

    /**
     * The "screen" system property picks the entry and defaults to "webcast"; Screens.launch
     * throws AssertionError when no launcher activity ends with that name.
     */
    @Test
    public void start() throws Exception {
        String name = System.getProperty("screen", "webcast");
        Activity screen = Screens.launch(name).get();
        View root = screen.getWindow().getDecorView();
        System.out.println("Screen " + name + " (" + screen.getTitle() + ")");
        print(root);
        // Launch has already laid out the decor view, so its size fixes the bitmap; a zero width
        // or height would make createBitmap throw.
        Bitmap shot = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(shot));
        // The path is relative to the working directory, and FileOutputStream fails if target does
        // not exist.
        File file = new File("target/" + name + ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            shot.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot: " + file.getAbsolutePath());
    }

    /**
     * Walks the tree depth first and skips hidden subtrees entirely. A gallery prints only its
     * item count, because the early return keeps its thumbnails out, and an image view prints its
     * bitmap's size only when it holds a BitmapDrawable.
     */
    private static void print(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            System.out.println("  text: " + ((TextView) view).getText());
        } else if (view instanceof Gallery) {
            System.out.println("  gallery items: " + ((Gallery) view).getAdapter().getCount());
            return;
        } else if (view instanceof ImageView && ((ImageView) view).getDrawable() instanceof BitmapDrawable) {
            Bitmap image = ((BitmapDrawable) ((ImageView) view).getDrawable()).getBitmap();
            System.out.println("  preview image: " + image.getWidth() + "x" + image.getHeight());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
