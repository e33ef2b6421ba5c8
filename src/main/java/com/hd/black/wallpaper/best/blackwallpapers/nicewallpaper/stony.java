/*
 * Shows a horizontal gallery of wallpaper thumbnails and a larger preview of the selected
 * wallpaper, which a background task decodes. Three buttons act on the selected position: one
 * saves the image as a JPEG into the public Downloads directory, one shares it through MediaStore
 * and a chooser, and one sets it as the wallpaper. On API 24 and up the wallpaper button opens a
 * dialog offering home, lock or both screens; on older versions it sets the wallpaper directly.
 * onCreate reads its configuration from the "leicesternicotine" preferences file and fills both
 * resource id lists before the adapter is attached. A gallery position is counted over
 * thumbnailIds but is used as an index into wallpaperIds and into the R.array.waco names, so all
 * three are read in step. After each successful set or save, counters and strings in the same file
 * are updated and the htdocs activity is started.
 */
package com.hd.black.wallpaper.best.blackwallpapers.nicewallpaper;

import android.Manifest;
import android.annotation.SuppressLint;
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
import android.os.AsyncTask.Status;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemSelectedListener;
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

public class stony extends AppCompatActivity
        implements OnItemSelectedListener, OnClickListener {
    /**
     * Counts onResume calls since onCreate. The first resume follows creation directly, so only
     * later resumes (returns to this screen) select an ad placement.
     */
    long resumeCount;
    /**
     * Number of ads shown from the adapter. While it is zero the threshold is 32 getView calls;
     * after the first ad it is 25.
     */
    long adCounter;
    String organizerValue;
    String ticketValue;
    String appName;
    String courseworkValue;
    /**
     * getView calls since the last ad or the last resume, whichever came later.
     */
    int viewCount;
    String reservesValue;
    String arriveValue;
    String appTag;
    SharedPreferences.Editor editor;
    SharedPreferences prefs;
    String defaultValue;
    AppCompatActivity hostActivity;
    Activity activeActivity;
    String assocValue;
    /**
     * When true, a selection change no longer starts a preview decode.
     */
    boolean isPreviewDisabled;
    /**
     * Resource type name passed to getIdentifier when resolving the wallpaper and thumbnail names.
     * It is read from "noaa".
     */
    String pallet;
    String shikharValue;
    /**
     * Compression quality used both when saving and when sharing. It is parsed from "museums",
     * which falls back to the "reserves" string.
     */
    int jpegQuality;
    private Gallery gallery;
    private ImageView previewView;
    /**
     * Bitmap currently shown in previewView. It is recycled when a newer preview replaces it.
     */
    private Bitmap previewBitmap;
    /**
     * Preview decode that has not yet delivered. It is cleared once its result is shown or when
     * the activity is destroyed.
     */
    private PreviewTask loadTask;
    private ArrayList<Integer> wallpaperIds;
    private ArrayList<Integer> thumbnailIds;

    @SuppressLint("WrongConstant")
    private void applyWallpaper(String target) {
        WallpaperManager wallpaperManager = WallpaperManager.getInstance(this);
        int pos = gallery.getSelectedItemPosition();
        int resId = wallpaperIds.get(pos);
        Bitmap tmp = BitmapFactory.decodeStream(getResources().openRawResource(resId));

        try {
            switch (target) {
                case "home_and_lock":
                    // A null crop rectangle uses the whole bitmap and false turns off backup.
                    // FLAG_SYSTEM targets the home screen only, so the lock screen needs the
                    // second call below.
                    wallpaperManager.setBitmap(tmp, null, false, WallpaperManager.FLAG_SYSTEM);
                    wallpaperManager.setBitmap(tmp, null, false, WallpaperManager.FLAG_LOCK);
                    editor = prefs.edit();
                    editor.putLong("mammoth", prefs.getLong("mammoth", 0) + 1);
                    editor.putString("oldmedline", prefs.getString("lure", defaultValue));
                    editor.putLong("abhibhava", prefs.getLong("abhibhava", 0) + 1);
                    editor.apply();
                    // Fetches the same preferences file again, so prefs keeps pointing at
                    // "leicesternicotine" after the write.
                    prefs = getSharedPreferences("leicesternicotine", MODE_PRIVATE);
                    startActivity(new Intent(stony.this, htdocs.class));
                    break;
                case "lock":
                    wallpaperManager.setBitmap(tmp, null, false, WallpaperManager.FLAG_LOCK);
                    editor = prefs.edit();
                    editor.putLong("abhibhava", prefs.getLong("abhibhava", 0) + 1);
                    editor.putString("oldmedline", prefs.getString("lure", defaultValue));
                    editor.putLong("mammoth", prefs.getLong("mammoth", 0) + 1);
                    editor.apply();
                    prefs = getSharedPreferences("leicesternicotine", MODE_PRIVATE);
                    startActivity(new Intent(stony.this, htdocs.class));
                    break;
                case "home":
                    wallpaperManager.setBitmap(tmp, null, false, WallpaperManager.FLAG_SYSTEM);
                    editor = prefs.edit();
                    editor.putLong("abhibhava", prefs.getLong("abhibhava", 0) + 1);
                    editor.putString("oldmedline", prefs.getString("lure", defaultValue));
                    editor.putLong("mammoth", prefs.getLong("mammoth", 0) + 1);
                    editor.apply();
                    prefs = getSharedPreferences("leicesternicotine", MODE_PRIVATE);
                    startActivity(new Intent(stony.this, htdocs.class));
                    break;
            }
        } catch (IOException ioe) {
            Toast.makeText(stony.this, ioe.getMessage(), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Each button passes the target string that matches a case in applyWallpaper and then
     * dismisses the dialog. The close icon only dismisses. Tapping outside the dialog or pressing
     * back also cancels it without setting anything.
     */
    private void showWallpaperDialog() {
        Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(true);
        dialog.setContentView(R.layout.pottery);
        dialog.setCanceledOnTouchOutside(true);
        // A transparent window background lets the layout's own shape show instead of the default
        // dialog frame.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(getResources().getColor(android.R.color.transparent)));
        dialog.getWindow().setLayout(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT);
        dialog.show();
        Button setWallpaperBothScreen = dialog.findViewById(R.id.home_and_lock_screen);
        ImageView closeIv = dialog.findViewById(R.id.close);
        Button setWallpaperHomeScreen = dialog.findViewById(R.id.home_screen);
        Button setWallpaperLockScreen = dialog.findViewById(R.id.lock_screen);
        setWallpaperHomeScreen.setOnClickListener(v -> {
            applyWallpaper("home");
            dialog.dismiss();
        });
        setWallpaperBothScreen.setOnClickListener(v -> {
            applyWallpaper("home_and_lock");
            dialog.dismiss();
        });
        setWallpaperLockScreen.setOnClickListener(v -> {
            applyWallpaper("lock");
            dialog.dismiss();
        });
        closeIv.setOnClickListener(v -> dialog.dismiss());
    }

    /**
     * Writes finalBitmap as a JPEG named name under Downloads, or under a subfolder of it, and
     * reports whether the write finished. A null, empty or blank folder name means Downloads
     * itself. For example, foldername "x" gives root + "/x". An existing file with the same name
     * is deleted first, so the new image replaces it.
     */
    private boolean saveToDownloads(Bitmap finalBitmap, String name, String foldername) {
        String root = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).getAbsolutePath();
        String dirpath;
        if (foldername == null || foldername.equals("") || foldername.trim().equals("")) {
            dirpath = root;
        } else {
            dirpath = root + "/" + foldername;
        }
        File myDir = new File(dirpath);

        //noinspection ResultOfMethodCallIgnored
        try {
            if (!myDir.exists()) {
                // The mkdirs result is ignored. If the folder cannot be made, opening the stream
                // fails below and the method returns false.
                myDir.mkdirs();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            File file = new File(myDir, name);
            if (file.exists()) //noinspection ResultOfMethodCallIgnored
                file.delete();
            FileOutputStream out = new FileOutputStream(file);
            finalBitmap.compress(Bitmap.CompressFormat.JPEG, jpegQuality, out);
            out.flush();
            out.close();
            return true;
        } catch (Exception e) {
            // The exception is printed and false tells the caller that nothing was saved.
            e.printStackTrace();
            return false;
        }
    }

    @SuppressLint("WrongConstant")
    private void shareImage(Bitmap bitmap) {

        Intent share = new Intent(Intent.ACTION_SEND);

        share.setType("image/jpeg");

        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
        values.put(MediaStore.Images.Media.TITLE, "title");
        Uri uri = getContentResolver().insert(
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        OutputStream outstream;
        try {
            outstream = getContentResolver().openOutputStream(uri);
            bitmap.compress(Bitmap.CompressFormat.JPEG, jpegQuality, outstream);
            outstream.close();
        } catch (Exception e) {
            System.err.println(e.toString());
            return;
        }

        share.putExtra(Intent.EXTRA_STREAM, uri);
        startActivity(Intent.createChooser(share, "Share Image"));
    }

    /**
     * Dispatches the three action buttons by view id. All of them act on the gallery's currently
     * selected position.
     */
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.miners: {
                int pos = gallery.getSelectedItemPosition();
                int resId = wallpaperIds.get(pos);
                String writer = prefs.getString("arguing", defaultValue);
                String title = prefs.getString("suite", defaultValue);
                Bitmap tmp = BitmapFactory.decodeStream(hostActivity.getResources().openRawResource(resId));
                String[] ref = getResources().getStringArray(R.array.waco);
                // The file name joins four stored parts. For example, appTag "MyApp", title "_", a
                // waco entry "wp1" and writer ".jpg" give "MyApp_wp1.jpg".
                String name = appTag + title + ref[pos] + writer;
                // Dexter asks for both storage permissions. The save runs only when all are
                // granted; a denial does nothing.
                Dexter.withContext(hostActivity)
                        .withPermissions(
                                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                Manifest.permission.READ_EXTERNAL_STORAGE
                        ).withListener(new MultiplePermissionsListener() {
                    @Override
                    public void onPermissionsChecked(MultiplePermissionsReport report) {
                        if (report.areAllPermissionsGranted()) {
                            // An empty folder name saves directly into the public Downloads
                            // directory. A failed write records nothing.
                            if (!saveToDownloads(tmp, name, "")) {
                                return;
                            }
                            SharedPreferences jab = hostActivity.getSharedPreferences("leicesternicotine", MODE_PRIVATE);
                            // "oldmedline" receives the "brake" string with the saved file name
                            // appended.
                            jab.edit().putString("oldmedline", prefs.getString("brake", defaultValue) + name).apply();
                            hostActivity.startActivity(new Intent(hostActivity, htdocs.class));
                        }
                    }

                    @Override
                    public void onPermissionRationaleShouldBeShown(List<PermissionRequest> permissions, PermissionToken token) {
                        // The permission request always continues without first showing an
                        // explanation.
                        token.continuePermissionRequest();
                    }
                }).check();
                break;
            }
            case R.id.ranjan: {
                int pos = gallery.getSelectedItemPosition();
                int resId = wallpaperIds.get(pos);
                // Decoded before permissions are checked, so the bitmap is ready when the listener
                // fires.
                final Bitmap bust = BitmapFactory.decodeStream(hostActivity.getResources().openRawResource(resId));
                Dexter.withContext(hostActivity)
                        .withPermissions(
                                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                Manifest.permission.READ_EXTERNAL_STORAGE
                        ).withListener(new MultiplePermissionsListener() {
                    @Override
                    public void onPermissionsChecked(MultiplePermissionsReport report) {
                        if (report.areAllPermissionsGranted()) {
                            shareImage(bust);
                        }
                    }

                    @Override
                    public void onPermissionRationaleShouldBeShown(List<PermissionRequest> permissions, PermissionToken token) {
                        token.continuePermissionRequest();
                    }
                }).check();
                break;
            }
            case R.id.palashranjan:

                // From API 24 the user chooses the screen in the dialog. Below that, the older
                // Context.setWallpaper call sets one wallpaper from the raw stream.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    showWallpaperDialog();
                } else {
                    int pos = gallery.getSelectedItemPosition();
                    try {
                        setWallpaper(getResources().openRawResource(wallpaperIds.get(pos)));
                        setResult(RESULT_OK);
                    } catch (IOException e) {
                        Log.e("structural", String.valueOf(e.getMessage()));
                        // Returns before the bookkeeping, so a failed set records nothing and
                        // stays on this screen.
                        return;
                    }
                    // Same preference updates and htdocs navigation as in applyWallpaper.
                    editor = prefs.edit();
                    editor.putLong("mammoth", prefs.getLong("mammoth", 0) + 1);
                    editor.putString("oldmedline", prefs.getString("lure", defaultValue));
                    editor.putLong("abhibhava", prefs.getLong("abhibhava", 0) + 1);
                    editor.apply();
                    prefs = getSharedPreferences("leicesternicotine", MODE_PRIVATE);
                    startActivity(new Intent(stony.this, htdocs.class));
                }
                break;
        }

    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View v, int pos, long id) {
        if (loadTask != null && loadTask.getStatus() != Status.FINISHED) {
            loadTask.cancelDecode();
        }
        if (!isPreviewDisabled) loadTask = (PreviewTask) new PreviewTask(this)
                .execute(pos);
    }

    @Override
    protected void onResume() {
        super.onResume();
        resumeCount++;
        viewCount = 0;
        if (resumeCount > 1) {
            SharedPreferences preferences = getSharedPreferences("leicesternicotine", MODE_PRIVATE);
            String loadImport = preferences.getString("organizer", "");
            Gson son = new Gson();
            // AdSettings is rebuilt from the JSON stored under "accuracy". Its three fields are
            // passed with the stored strings to AdManager.selectPlacement.
            AdSettings nail = son.fromJson(preferences.getString("accuracy", ""), AdSettings.class);
            AdManager.selectPlacement(hostActivity, courseworkValue, nail.arsenal11, shikharValue, nail.arsenal12, ticketValue, nail.arsenal13, false);
        }
    }

    @Override
    public void onCreate(Bundle icicle) {
        super.onCreate(icicle);
        adCounter = 0;
        resumeCount = 0;
        hostActivity = this;
        AdManager.loadRawConfig(this);
        AdManager.initAds(this);
        AdManager.start(this, false);
        prefs = getSharedPreferences("leicesternicotine", MODE_PRIVATE);
        editor = prefs.edit();
        defaultValue = "";
        reservesValue = prefs.getString("reserves", "");
        // parseInt throws NumberFormatException unless the stored text is a whole number.
        jpegQuality = Integer.parseInt(prefs.getString("museums", reservesValue));
        arriveValue = prefs.getString("arrive", defaultValue);
        viewCount = 0;
        organizerValue = prefs.getString("freeze", defaultValue);
        courseworkValue = prefs.getString("coursework", defaultValue);
        ticketValue = prefs.getString("ticket", defaultValue);
        appName = prefs.getString("metals", defaultValue);
        appTag = appName.replace(" ", "");
        pallet = prefs.getString("noaa", defaultValue);
        // Reads the same "ticket" key as ticketValue, so both hold the same string.
        shikharValue = prefs.getString("ticket", defaultValue);
        assocValue = prefs.getString("yajnesh", defaultValue);
        editor = prefs.edit();
        editor.putString("organizer", organizerValue);
        // Copies "freeze" into "organizer" and increments "earns" each time the activity is
        // created.
        editor.putLong("earns", prefs.getLong("earns", 0) + 1);
        editor.apply();
        prefs = getSharedPreferences("leicesternicotine", MODE_PRIVATE);
        // 24 is only an initial capacity hint. The list grows with the array contents.
        thumbnailIds = new ArrayList<>(24);
        setContentView(R.layout.namacharya);
        wallpaperIds = new ArrayList<>(24);
        Resources res = getResources();
        String pkg = getApplication().getPackageName();
        AdView mAdView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);
        loadResourceIds(res, pkg, R.array.waco, R.array.dhanraj);
        gallery = findViewById(R.id.wisdom);
        gallery.setAdapter(new ImageAdapter(this));
        gallery.setOnItemSelectedListener(this);
        // With this off, selection callbacks wait until a fling stops, so no preview decode starts
        // for each item the fling passes.
        gallery.setCallbackDuringFling(false);

        findViewById(R.id.miners).setOnClickListener(this);
        findViewById(R.id.ranjan).setOnClickListener(this);
        findViewById(R.id.palashranjan).setOnClickListener(this);
        previewView = findViewById(R.id.linksys);
    }

    /**
     * Resolves each name in the two string arrays to a resource id of type pallet in package pkg.
     * getIdentifier returns 0 for unknown names, and those names are skipped rather than stored.
     */
    private void loadResourceIds(Resources res, String pkg, int wpArrays, int thumbArrays) {
        String[] extras;
        extras = res.getStringArray(wpArrays);
        for (String extra : extras) {
            int resId = res.getIdentifier(extra, pallet, pkg);
            if (resId != 0) {
                wallpaperIds.add(resId);
            }
        }

        extras = res.getStringArray(thumbArrays);
        for (String extra : extras) {
            int resId = res.getIdentifier(extra, pallet, pkg);
            if (resId != 0) {
                thumbnailIds.add(resId);
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        if (loadTask != null && loadTask.getStatus() != Status.FINISHED) {
            loadTask.cancel(true);
            loadTask = null;
        }
    }

    public void onNothingSelected(AdapterView<?> parent) {
    }

    /**
     * Decodes the full-size wallpaper for one position off the UI thread as ARGB_8888 with
     * dithering off, then shows it in previewView.
     */
    class PreviewTask extends AsyncTask<Integer, Void, Bitmap> {
        BitmapFactory.Options options;
        stony owner;

        PreviewTask(stony activity) {
            owner = activity;
            options = new BitmapFactory.Options();
            options.inDither = false;
            options.inPreferredConfig = Bitmap.Config.ARGB_8888;
        }

        /**
         * requestCancelDecode interrupts a decode already under way in BitmapFactory, and cancel
         * marks the task. onPostExecute checks both flags.
         */
        void cancelDecode() {
            options.requestCancelDecode();
            super.cancel(true);
        }

        /**
         * Returns null when already cancelled or when the decode runs out of memory. In both cases
         * the current preview stays.
         */
        protected Bitmap doInBackground(Integer... args) {
            if (isCancelled())
                return null;

            try {
                return BitmapFactory.decodeResource(owner.getResources(),
                        owner.wallpaperIds.get(args[0]), options);
            } catch (OutOfMemoryError e) {
                return null;
            }
        }

        /**
         * A result that arrives after cancellation is recycled at once. Otherwise the old preview
         * bitmap is recycled and replaced. Filtering and dithering smooth the downscaled display.
         */
        protected void onPostExecute(Bitmap bitmap) {
            if (bitmap == null) return;
            // mCancel is set by requestCancelDecode, which covers a decode interrupted after
            // isCancelled was last checked.
            if (isCancelled() || options.mCancel) {
                bitmap.recycle();
            } else {
                if (previewBitmap != null) {
                    previewBitmap.recycle();
                }
                ImageView preview = previewView;
                preview.setImageBitmap(bitmap);
                previewBitmap = bitmap;
                Drawable drawable = preview.getDrawable();
                drawable.setFilterBitmap(true);
                drawable.setDither(true);
                preview.postInvalidate();
                loadTask = null;
            }
        }
    }

    /**
     * Supplies thumbnail views to the gallery. getItem and getItemId both return the position
     * itself, which is also the index into wallpaperIds used by the actions.
     */
    private class ImageAdapter extends BaseAdapter {
        stony owner;
        private LayoutInflater inflater;

        ImageAdapter(stony activity) {
            owner = activity;
            inflater = owner.getLayoutInflater();
        }

        public int getCount() {
            return thumbnailIds.size();
        }

        public Object getItem(int position) {
            return position;
        }

        public long getItemId(int position) {
            return position;
        }

        /**
         * Each call counts toward the ad threshold. Once more than 32 calls have passed before the
         * first ad, or more than 25 after it, an ad is shown and the count restarts. For example,
         * the first ad comes on call 33 and the next one 26 calls later.
         */
        public View getView(int position, View convertView, ViewGroup parent) {
            viewCount++;

            if ((adCounter == 0 && owner.viewCount > 32) || (adCounter != 0 && owner.viewCount > 25)) {
                SharedPreferences prefs = getSharedPreferences("leicesternicotine", MODE_PRIVATE);
                Gson gson = new Gson();
                AdSettings nail = gson.fromJson(prefs.getString("accuracy", ""), AdSettings.class);
                adCounter++;
                AdManager.showAd(hostActivity, courseworkValue, nail.arsenal11, shikharValue, nail.arsenal12, ticketValue, nail.arsenal13);
                owner.viewCount = 0;
            }
            int imageId = thumbnailIds.get(position);

            ImageView picture;

            // Reuses a recycled view when the gallery offers one and otherwise inflates the hike
            // layout.
            if (convertView == null) {
                picture = (ImageView) inflater.inflate(
                        R.layout.hike, parent, false);
            } else {
                picture = (ImageView) convertView;
            }


            picture.setImageResource(imageId);
            Drawable d = picture.getDrawable();
            if (d != null) {
                // Dithering reduces banding when the thumbnail is drawn at reduced colour depth.
                d.setDither(true);
            } else {
                Log.e("attracted", String.format("fairly", imageId, position));
            }

            return picture;
        }
    }
}
