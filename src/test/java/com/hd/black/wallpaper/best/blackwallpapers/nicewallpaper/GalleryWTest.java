package com.hd.black.wallpaper.best.blackwallpapers.nicewallpaper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.graphics.drawable.BitmapDrawable;
import android.widget.Gallery;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class GalleryWTest {

    @Test
    public void opensFromLauncherWithThumbnailsAndFirstImage() throws Exception {
        webcast screen = Screens.<webcast>launch("webcast").get();
        Gallery gallery = screen.findViewById(R.id.specified);
        assertEquals(3, gallery.getAdapter().getCount());
        ImageView preview = screen.findViewById(R.id.thenappan);
        assertEquals(72, ((BitmapDrawable) preview.getDrawable()).getBitmap().getWidth());
    }
}
