/*
 * Shows a gallery of thumbnails with a larger preview of the selected image, and lets the user
 * share it, save it to Downloads, or set it as wallpaper. onCreate resolves the full-size and
 * thumbnail resource IDs by name from two string arrays, and the gallery position then indexes the
 * full-size list. Each selection starts a background decode, and its result replaces and recycles
 * the previous preview bitmap. Most settings come from strings and counters in the
 * "witnessillusion" shared preferences, and counters kept here decide when ad calls run as
 * thumbnails are drawn and as the activity resumes.
 */
package com.hd.black.wallpaper.best.blackwallpapers.nicewallpaper;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.app.WallpaperManager;
import android.content.ContentValues;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.gson.Gson;
import com.karumi.dexter.Dexter;
import com.karumi.dexter.MultiplePermissionsReport;
import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.multi.MultiplePermissionsListener;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * The activity is its own click listener for the three action buttons and its own selection
 * listener for the gallery, so both kinds of event are handled here by view ID or by position.
 */
public class webcast extends AppCompatActivity implements View.OnClickListener, AdapterView.OnItemSelectedListener {
    private Gallery gallery;
    private ImageView previewView;
    /**
     * Bitmap now shown in previewView. ImageLoader recycles it before a newer decode takes its
     * place.
     */
    private Bitmap previousBitmap;
    /**
     * Full-size image IDs. The gallery position indexes this list directly.
     */
    private ArrayList<Integer> imageResIds;
    /**
     * Thumbnail IDs. Their count is the gallery's item count.
     */
    private ArrayList<Integer> thumbnailResIds;
    /**
     * When true, selecting an item starts no preview decode.
     */
    boolean thumbnailsDisabled;
    String deepitValue;
    /**
     * Most recently started decode. It is cleared once a result is shown, so onItemSelected only
     * cancels work that is still pending.
     */
    private webcast.ImageLoader imageLoader;
    AppCompatActivity hostActivity;
    /**
     * Counts getView calls since the last reset. It is reset on each resume and after each ad
     * shown from the adapter.
     */
    int adapterViews;
    Activity active_activity;
    SharedPreferences prefs;

    String prefix;
    /**
     * Parsed in onCreate and passed to Bitmap.compress for both saving and sharing.
     */
    int jpegQuality;
    /**
     * Number of ads shown from the adapter. It chooses the getView threshold: 32 before the first
     * ad, 25 after.
     */
    long adCounter;
    /**
     * Counts onResume calls since onCreate.
     */
    long resumeCount;
    String resourceType;
    String awareness;
    String safelyValue;
    String amandaValue;

    String bolts;

    String puruValue;
    String aspectsFallback;
    String canopy;
    /**
     * Reassigned from prefs before each group of writes.
     */
    SharedPreferences.Editor editor;
    String defaultValue;
    /**
     * Dispatches on the clicked view: veronica shares the selected image, wildlife sets it as
     * wallpaper, and medline saves it to Downloads. Every branch reads the current gallery
     * selection as an index into imageResIds.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if(id != R.id.veronica) {
            if(id != R.id.wildlife) {
                if(id == R.id.medline) {

                    int position = this.gallery.getSelectedItemPosition();
                    String prefature = this.prefs.getString("corners", defaultValue);
                    final int imageResId = imageResIds.get(position);
                    String opp = prefs.getString("digestion", defaultValue);
                    // The bitmap is decoded on the main thread before permission is asked. It is
                    // final so the anonymous listener can capture it for the later callback.
                    final Bitmap bitmap = BitmapFactory.decodeStream(hostActivity.getResources()
                            .openRawResource(imageResId));
                    String[] categ = getResources().getStringArray(R.array.commands);
                    // categ holds every "commands" name, including those that loadResourceIds
                    // skipped. It lines up with position only when every name resolved. Example:
                    // prefix "Dark", "corners" "_", name "img3" and "digestion" ".jpg" give
                    // "Dark_img3.jpg".
                    final String fileName = prefix + prefature + categ[position] + opp;
                    // Both storage permissions are requested together. The listener runs after the
                    // user answers, or at once if both are already granted.
                    Dexter.withContext(hostActivity)
                            .withPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)
                            .withListener(new MultiplePermissionsListener() {
                                @Override
                                public void onPermissionsChecked(MultiplePermissionsReport multiplePermissionsReport) {
                                    if (multiplePermissionsReport.areAllPermissionsGranted()) {
                                        // Passing an empty folder name writes straight into
                                        // Downloads. A failed write records nothing.
                                        if (!saveToDownloads(bitmap, fileName, "")) {
                                            return;
                                        }
                                        // This is the same preferences file that prefs reads, so
                                        // "taiwan" becomes visible there as well.
                                        SharedPreferences prefsLocal = hostActivity.getSharedPreferences("witnessillusion", 0);
                                        SharedPreferences.Editor editorLocal = prefsLocal.edit();
                                        String ele = prefs.getString("revoked", defaultValue);
                                        // Example: "revoked" "Saved " and fileName "Dark_img3.jpg"
                                        // store "Saved Dark_img3.jpg".
                                        editorLocal.putString("taiwan", ele + fileName);
                                        editorLocal.apply();
                                        Intent intent = new Intent(hostActivity, ramesh.class);
                                        hostActivity.startActivity(intent);
                                    }
                                }

                                @Override
                                public void onPermissionRationaleShouldBeShown(List<PermissionRequest> list, PermissionToken permissionToken) {
                                    // Continuing lets the system permission dialog appear instead
                                    // of ending the request.
                                    permissionToken.continuePermissionRequest();
                                }
                            }).check();
                }
            } else {
                // WallpaperManager.setBitmap with screen flags needs API 24, so on those versions
                // a dialog lets the user pick the screen. Older versions use Context.setWallpaper,
                // which has no screen choice.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {

                    // let the user choose home, lock or both screens
                    showWallpaperDialog();

                } else {

                    int position = this.gallery.getSelectedItemPosition();
                    try {
                        // If this throws, the error is logged and the method returns before the
                        // counters are touched or the next activity starts.
                        setWallpaper(this.getResources().openRawResource(this.imageResIds.get(position)));
                        setResult(RESULT_OK);
                    } catch (IOException e) {
                        Log.e("balm", String.valueOf(e.getMessage()));
                        return;
                    }
                    // "taiwan" takes the "calculus" string. "tracey" and "harshhaarsha" each rise
                    // by one; a missing key counts from 0, so the first wallpaper stores 1.
                    editor = prefs.edit();
                    String opp = prefs.getString("calculus", defaultValue);
                    editor.putString("taiwan", opp);

                    editor.putLong("tracey", prefs.getLong("tracey", 0) + 1);

                    editor.putLong("harshhaarsha", prefs.getLong("harshhaarsha", 0) + 1);
                    editor.apply();
                    // Reloads prefs from the same file it was read from.
                    prefs = getSharedPreferences("witnessillusion", 0);
                    Intent intent = new Intent(this, ramesh.class);
                    startActivity(intent);

                }
            }
        } else {
            // Share branch. The image is only shared if both permissions are granted; a denial
            // does nothing.
            int position = this.gallery.getSelectedItemPosition();
            int imageResId = imageResIds.get(position);
            final Bitmap bitmap = BitmapFactory.decodeStream(hostActivity.getResources()
                    .openRawResource(imageResId));
            Dexter.withContext(hostActivity)
                    .withPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)
                    .withListener(new MultiplePermissionsListener() {
                        @Override
                        public void onPermissionsChecked(MultiplePermissionsReport multiplePermissionsReport) {
                            if (multiplePermissionsReport.areAllPermissionsGranted()) {
                                shareImage(bitmap);
                            }
                        }

                        @Override
                        public void onPermissionRationaleShouldBeShown(List<PermissionRequest> list, PermissionToken permissionToken) {
                            permissionToken.continuePermissionRequest();
                        }
                    }).check();

        }

    }

    /**
     * Sets the selected image on the screen named by wallpaperType, which is "home", "lock" or
     * "home_and_lock". Any other string decodes the bitmap and then does nothing. On success it
     * makes the same preference updates as the pre-API-24 path and opens ramesh.
     */
    private void applyWallpaper(String wallpaperType) {
        WallpaperManager wallpaperManager = WallpaperManager.getInstance(this);
        int position = this.gallery.getSelectedItemPosition();
        final Bitmap bitmap = BitmapFactory.decodeStream(getResources()
                .openRawResource(imageResIds.get(position)
                )
        );
        try {
            // An IOException shows its message in a toast and skips the counters. In
            // "home_and_lock", a failure on the lock call comes after the home screen has already
            // changed.
            switch (wallpaperType) {
                case "home":
                    wallpaperManager.setBitmap(bitmap, null, false, WallpaperManager.FLAG_SYSTEM);
                    editor = prefs.edit();
                    String opp = prefs.getString("calculus", defaultValue);
                    editor.putString("taiwan", opp);
                    editor.putLong("harshhaarsha", prefs.getLong("harshhaarsha", 0) + 1);
                    editor.putLong("tracey", prefs.getLong("tracey", 0) + 1);

                    editor.apply();
                    prefs = getSharedPreferences("witnessillusion", 0);
                    Intent intent = new Intent(this, ramesh.class);
                    startActivity(intent);
                    break;
                case "lock":
                    wallpaperManager.setBitmap(bitmap, null, false, WallpaperManager.FLAG_LOCK);
                    editor = prefs.edit();
                    String oppo = prefs.getString("calculus", defaultValue);
                    editor.putString("taiwan", oppo);
                    editor.putLong("harshhaarsha", prefs.getLong("harshhaarsha", 0) + 1);
                    editor.putLong("tracey", prefs.getLong("tracey", 0) + 1);
                    editor.apply();
                    prefs = getSharedPreferences("witnessillusion", 0);
                    Intent oppintent = new Intent(this, ramesh.class);
                    startActivity(oppintent);
                    break;
                case "home_and_lock":
                    // The bitmap is set twice, once per flag, rather than once with both flags
                    // combined.
                    wallpaperManager.setBitmap(bitmap, null, false, WallpaperManager.FLAG_SYSTEM);
                    wallpaperManager.setBitmap(bitmap, null, false, WallpaperManager.FLAG_LOCK);
                    editor = prefs.edit();
                    String opp3 = prefs.getString("calculus", defaultValue);
                    editor.putString("taiwan", opp3);
                    editor.putLong("tracey", prefs.getLong("tracey", 0) + 1);
                    editor.putLong("harshhaarsha", prefs.getLong("harshhaarsha", 0) + 1);
                    editor.apply();
                    prefs = getSharedPreferences("witnessillusion", 0);
                    Intent newintemt = new Intent(this, ramesh.class);
                    startActivity(newintemt);
                    break;
            }
        } catch (IOException e) {
            Toast.makeText(this, e.getMessage(), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Cancels a decode that is still pending or running before it starts one for the new position,
     * so only the latest selection can update the preview.
     */
    public void onItemSelected(AdapterView<?> parent, View v, int position, long id) {
        if (this.imageLoader != null && this.imageLoader.getStatus() != AsyncTask.Status.FINISHED) {
            this.imageLoader.cancelDecode();
        }

        if (!thumbnailsDisabled) {
            this.imageLoader = (webcast.ImageLoader) new webcast.ImageLoader(this)
                    .execute(new Integer[]{position});
        }

    }

    public void onNothingSelected(AdapterView<?> adapterView) {
    }

    protected void onResume() {
        super.onResume();

        // adapterViews is zeroed here, so the getView ad threshold restarts after every resume.
        resumeCount = resumeCount + 1;
        adapterViews = 0;
        // onCreate zeroes resumeCount, so the first onResume makes it 1. This block runs only from
        // the second resume on. The "factor" key must already hold JSON for AdConfig, since Gson
        // returns null for an empty string.
        if (resumeCount > 1) {
            SharedPreferences prefsLocal = getSharedPreferences("witnessillusion", 0);
            String deepUnits = prefsLocal.getString("deepit", "");
            AdConfig pkg = new Gson().fromJson(prefsLocal.getString("factor", ""), AdConfig.class);
            // Called with the stored strings and the three AdConfig fields, with false as the
            // final flag.
            AdController.selectPlacement(hostActivity, amandaValue, pkg.naabhi11, awareness,
                    pkg.naabhi12, safelyValue, pkg.naabhi13, false);

        }

    }

    /**
     * Called when the activity is first created.
     */
    public void onCreate(Bundle savedInstanceState) {
        // The AdController setup runs before any preference is read.
        super.onCreate(savedInstanceState);

        hostActivity = this;
        adCounter = 0;
        resumeCount = 0;
        AdController.loadRawConfig(this);
        AdController.initAds(this);
        AdController.start(this, false);
        prefs = getSharedPreferences("witnessillusion", 0);
        editor = prefs.edit();
        // defaultValue must be set before the reads below use it as their fallback. While it is
        // still null, getString would return null for missing keys.
        defaultValue = "";
        aspectsFallback = prefs.getString("scottish", "");
        deepitValue = prefs.getString("aristotle", defaultValue);
        adapterViews = 0;
        puruValue = prefs.getString("puru", defaultValue);
        amandaValue = prefs.getString("amanda", defaultValue);
        safelyValue = prefs.getString("safely", defaultValue);

        // resourceType must be read before loadResourceIds runs, because it is the resource type
        // passed to getIdentifier.
        resourceType = prefs.getString("stamping", defaultValue);

        canopy = prefs.getString("foam", defaultValue);
        // Spaces are removed from the stored value to form the file-name prefix. Example: "Dark
        // Night" gives "DarkNight".
        prefix = canopy.replace(" ", "");

        bolts = prefs.getString("bolts", defaultValue);

        // Falls back to "scottish" when "aspects" is absent. If the resulting string is not an
        // integer, parseInt throws a NumberFormatException. Example: "90" gives a quality of 90.
        jpegQuality = Integer.parseInt(prefs.getString("aspects", aspectsFallback));

        awareness = prefs.getString("safely", defaultValue);
        editor = prefs.edit();
        // Copies the "aristotle" value into "deepit" and counts activity creations in "valuation".
        editor.putString("deepit", deepitValue);
        editor.putLong("valuation", prefs.getLong("valuation", 0) + 1);

        editor.apply();
        prefs = getSharedPreferences("witnessillusion", 0);
        // 24 is only the starting capacity; the lists grow as IDs are added.
        imageResIds = new ArrayList(24);
        // The layout must be set before any findViewById call below.
        this.setContentView(R.layout.complexity);
        Resources res = this.getResources();
        thumbnailResIds = new ArrayList(24);
        AdView mAdView = (AdView) findViewById(R.id.bhagaditya);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);


        // Needs both lists created and resourceType read, since every name is resolved against
        // that type.
        this.loadResourceIds(res, this.getApplication().getPackageName(), R.array.commands, R.array.offended);
        this.gallery = (Gallery) this.findViewById(R.id.specified);
        this.gallery.setAdapter(new webcast.ImageAdapter(this));
        this.gallery.setOnItemSelectedListener(this);
        // With this off, selection callbacks wait for a fling to settle, so a fast fling does not
        // start a decode for each item it passes.
        this.gallery.setCallbackDuringFling(false);
        this.findViewById(R.id.veronica).setOnClickListener(this);
        this.findViewById(R.id.medline).setOnClickListener(this);
        this.findViewById(R.id.wildlife).setOnClickListener(this);
        this.previewView = (ImageView) this.findViewById(R.id.thenappan);
    }

    /**
     * Resolves each name in the two arrays with getIdentifier. A result of 0 means no such
     * resource, and that name is skipped. The arrays are handled separately, so the two lists can
     * differ in length. Example: three names with one unresolved give two IDs.
     */
    private void loadResourceIds(Resources res, String packageName, int arrayId1, int arrayId2) {
        String[] imageNames = res.getStringArray(arrayId1);
        for (String imageName : imageNames) {
            int resId = res.getIdentifier(imageName, resourceType, packageName);
            if (resId != 0) {
                this.imageResIds.add(resId);
            }
        }

        String thumbNames[] = res.getStringArray(arrayId2);
        for (String thumbName : thumbNames) {
            int resId = res.getIdentifier(thumbName, resourceType, packageName);
            if (resId != 0) {
                thumbnailResIds.add(resId);
            }

        }
    }

    /**
     * Backs the gallery with the thumbnail list. Each item and item ID is simply its position.
     */
    private class ImageAdapter extends BaseAdapter {
        private LayoutInflater inflater;
        webcast owner;

        ImageAdapter(webcast owner) {
            this.owner = owner;
            this.inflater = owner.getLayoutInflater();
        }

        public int getCount() {
            return owner.thumbnailResIds.size();
        }

        public Object getItem(int position) {
            return Integer.valueOf(position);
        }

        public long getItemId(int position) {
            return (long) position;
        }

        public View getView(int position, View convertView, ViewGroup parent) {

            // Each thumbnail bind counts toward an ad. The first ad comes on the 33rd call; after
            // it the counter resets, and each later ad comes on the 26th call.
            adapterViews = adapterViews + 1;
            if ((adCounter == 0 && owner.adapterViews > 32)
                    || (adCounter != 0 && owner.adapterViews > 25)
                    ) {
                // "factor" must hold AdConfig JSON here as well, since an empty string gives a
                // null config.
                SharedPreferences prefsLocal = getSharedPreferences("witnessillusion", 0);
                AdConfig pkg = new Gson()
                        .fromJson(prefsLocal.getString("factor", ""), AdConfig.class);
                adCounter += 1;
                AdController.showAd(hostActivity, amandaValue, pkg.naabhi11, awareness,
                        pkg.naabhi12, safelyValue, pkg.naabhi13);

                owner.adapterViews = 0;
            }


            int imageResId = this.owner.thumbnailResIds.get(position);
            ImageView imageView;
            // A recycled view is reused when the gallery supplies one; otherwise a new one is
            // inflated.
            if (convertView == null) {
                imageView = (ImageView) this.inflater.inflate(R.layout.sirius, parent, false);
            } else {
                imageView = (ImageView) convertView;
            }

            imageView.setImageResource(imageResId);
            Drawable drawable = imageView.getDrawable();
            if (drawable != null) {
                drawable.setDither(true);
            } else {
                Log.e("floods", String.format("georgetown", new Object[]{imageResId, position}));
            }

            return imageView;
        }
    }

    /**
     * Decodes the selected full-size image off the main thread. decodeOptions is held as a field
     * so cancelDecode can ask a decode already in progress to stop.
     */
    class ImageLoader extends AsyncTask<Integer, Void, Bitmap> {
        webcast owner;
        BitmapFactory.Options decodeOptions;

        ImageLoader(webcast owner) {
            this.decodeOptions = new BitmapFactory.Options();
            this.owner = owner;
            this.decodeOptions.inDither = false;
            // Decodes at full 32-bit color without dithering.
            this.decodeOptions.inPreferredConfig = Bitmap.Config.ARGB_8888;
        }

        /**
         * requestCancelDecode signals the decoder through the shared options. cancel(true) marks
         * the task cancelled and interrupts it.
         */
        void cancelDecode() {
            this.decodeOptions.requestCancelDecode();
            super.cancel(true);
        }

        /**
         * Position comes as the single parameter. Running out of memory yields null, which
         * onPostExecute ignores, so the old preview stays.
         */
        protected Bitmap doInBackground(Integer... params) {
            if (this.isCancelled()) {
                return null;
            } else {
                try {
                    return BitmapFactory.decodeResource(this.owner.getResources(),
                            this.owner.imageResIds
                                    .get(params[0]), this.decodeOptions);
                } catch (OutOfMemoryError ex) {
                    return null;
                }
            }
        }

        protected void onPostExecute(Bitmap b) {
            if (b == null) {
                return;
            }

            // Only a result that was never cancelled is shown. Any other result is recycled,
            // because no view holds it.
            if (!this.isCancelled()) {
                if (!this.decodeOptions.mCancel) {
                    // The old bitmap is recycled since the view is about to show the new one.
                    if (this.owner.previousBitmap != null) {
                        this.owner.previousBitmap.recycle();
                    }

                    ImageView imageView = this.owner.previewView;
                    imageView.setImageBitmap(b);
                    this.owner.previousBitmap = b;
                    Drawable drawable = imageView.getDrawable();
                    drawable.setFilterBitmap(true);
                    drawable.setDither(true);
                    imageView.postInvalidate();
                    // Clearing the reference tells onItemSelected that nothing is pending.
                    this.owner.imageLoader = null;
                    return;
                }
            }
            b.recycle();
        }
    }

    /**
     * Opens a title-less, cancellable dialog. The bravo button sets home, synthetic sets home and
     * lock, and javascript sets lock; each dismisses the dialog after applyWallpaper returns. wwii
     * only closes the dialog.
     */
    private void showWallpaperDialog() {
        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(true);
        dialog.setContentView(R.layout.unstable);
        dialog.setCanceledOnTouchOutside(true);
        // A transparent window background lets only the layout's own drawing show.
        dialog.getWindow().setBackgroundDrawable(
                new ColorDrawable(getResources().
                        getColor(android.R.color.transparent)));
        dialog.getWindow().setLayout(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT);

        dialog.show();
        ImageView closebtn = (ImageView) dialog.findViewById(R.id.wwii);
        Button first = (Button) dialog.findViewById(R.id.javascript);
        Button homeScreen = (Button) dialog.findViewById(R.id.bravo);
        Button bothScreen = (Button) dialog.findViewById(R.id.synthetic);
        homeScreen.setOnClickListener(v -> {
            applyWallpaper("home");

            dialog.dismiss();
        });

        bothScreen.setOnClickListener(v -> {
            applyWallpaper("home_and_lock");

            dialog.dismiss();
        });

        first.setOnClickListener(c -> {

            applyWallpaper("lock");

            dialog.dismiss();
        });
        closebtn.setOnClickListener(c -> dialog.dismiss());
    }

    /**
     * Inserts a new MediaStore image row and writes the bitmap into it as JPEG at jpegQuality. It
     * then offers the row's content URI through a share chooser. Any exception while writing
     * prints the error and returns before the chooser opens.
     */
    private void shareImage(Bitmap newbitmap) {
        Intent delta = new Intent(Intent.ACTION_SEND);
        delta.setType("image/jpeg");

        ContentValues values = new ContentValues();

        values.put(MediaStore.Images.Media.TITLE, "title");

        values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");

        Uri uri = getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);

        OutputStream outstream;

        try {
            outstream = getContentResolver().openOutputStream(uri);
            newbitmap.compress(Bitmap.CompressFormat.JPEG, jpegQuality, outstream);
            outstream.close();
        } catch (Exception e) {
            System.err.println(e.toString());
            return;
        }
        delta.putExtra(Intent.EXTRA_STREAM, uri);
        startActivity(Intent.createChooser(delta, "Share Image"));
    }

    /**
     * A decode still pending is cancelled so it does not deliver a bitmap to this activity after
     * it is gone.
     */
    protected void onDestroy() {
        super.onDestroy();
        if (this.imageLoader != null && this.imageLoader.getStatus() != AsyncTask.Status.FINISHED) {
            this.imageLoader.cancel(true);
            this.imageLoader = null;
        }
    }

    /**
     * Writes the bitmap as JPEG into Downloads, or into a subfolder when folderName has non-blank
     * text; a name of only spaces counts as blank. Missing folders are created. A file with the
     * same name is deleted first, so the new image replaces it. Returns true only after compress,
     * flush and close all finish without throwing.
     */
    private boolean saveToDownloads(Bitmap image, String fileName, String folderName) {

        String path = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS)
                .getAbsolutePath();
        String customPath = "";
        if (folderName != null && !folderName.equals("") && !folderName
                .trim().equals("")) {
            customPath = path + "/" + folderName;
        } else {
            customPath = path;
        }

        File output = new File(customPath);


        try {
            if (!output.exists()) {
                output.mkdirs();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }


        try {
            File file;
            file = new File(output, fileName);
            if (file.exists()) {
                file.delete();
            }
            FileOutputStream fos = new FileOutputStream(file);
            image.compress(Bitmap.CompressFormat.JPEG, jpegQuality, fos);
            fos.flush();
            fos.close();
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }
}
