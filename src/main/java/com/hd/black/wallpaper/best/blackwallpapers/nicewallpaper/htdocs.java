/*
 * Shows a prompt screen in one of three modes (rate, link or details), chosen in onCreate from a
 * launch counter stored in the "leicesternicotine" preferences, the stored rate attempts and
 * AdManager state. onCreate loads keys and labels, bumps the counter, picks the mode, fills the
 * views and calls AdManager.selectPlacement; the positive button then opens a link, starts
 * realized or asks for a review. The "organizer" preference is shared state: this class and
 * realized write it, and onResume compares it with three loaded values to decide between finishing
 * and calling selectPlacement again.
 */
package com.hd.black.wallpaper.best.blackwallpapers.nicewallpaper;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.tasks.Task;
import com.google.android.play.core.review.ReviewInfo;
import com.google.android.play.core.review.ReviewManager;
import com.google.android.play.core.review.ReviewManagerFactory;
import com.google.gson.Gson;

import java.util.Iterator;
import java.util.List;
import java.util.Objects;

public class htdocs extends AppCompatActivity {
    /**
     * After onCreate exactly one of the three mode flags is true, and the positive button acts on
     * that one.
     */
    boolean rateMode;
    boolean linkMode;
    boolean detailsMode;
    /**
     * Set once the rate action has run, turning the neutral button into a plain BACK button that
     * only finishes the screen.
     */
    boolean finishOnClick = false;
    /**
     * Values compared with the "organizer" preference in onResume; savedOrganizer is also written
     * back to it in onCreate and onDestroy.
     */
    String savedOrganizer,linkOrganizer,initialOrganizer,fallbackOrganizer;
    SharedPreferences prefs;
    /**
     * launchCount is the stored "set_or_save_count" plus one. rateAttempts mirrors "boundaries" as
     * read in onCreate and is not updated in memory after a rate click.
     */
    long launchCount,rateAttempts;
    /**
     * Reset in onCreate so that onResume can skip the resume that follows creation.
     */
    long resumeCount;
    /**
     * Passed unchanged to AdManager, each paired with one arsenal field of AdSettings.
     */
    String packageKey,titleKey,bodyKey,captionKey;
    Activity activity;

    /**
     * Builds the target by prefixing the link with one of two stored strings: a digits-only link
     * such as "12345" gets the "jumping" prefix, anything else gets the "smell" prefix. The result
     * is opened with ACTION_VIEW.
     */
    private void openLink(String link) {
        SharedPreferences prefs;
        prefs = getSharedPreferences("leicesternicotine", Context.MODE_PRIVATE);
        String urlOrID="";
        if (TextUtils.isDigitsOnly(link)) {
            urlOrID = prefs.getString("jumping", "") + link;
        } else {
            urlOrID = prefs.getString("smell", "") + link;

        }

        Intent myWebLink = new Intent(android.content.Intent.ACTION_VIEW);
        myWebLink.setData(Uri.parse(urlOrID));
        try {
            startActivity(myWebLink);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(this, e.getMessage(), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Opens the "puppet" prefix + package_name only in an app whose package equals the "birds"
     * value. For example, if the view intent resolves to three activities and one belongs to that
     * package, that one is started directly; if none does, the "elliot" prefix + package_name is
     * opened by any handler.
     */
    public void openStorePage(Context context, String package_name) {

        SharedPreferences prefs;
        prefs = getSharedPreferences("leicesternicotine", Context.MODE_PRIVATE);
        String prefix = prefs.getString("puppet","");
        String zwitterprefix = prefs.getString("birds","");
        String fallback = prefs.getString("elliot","");

        String mURL = prefix + package_name;
        Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(mURL));
        PackageManager pacman = context.getPackageManager();
        List<ResolveInfo> list = pacman.queryIntentActivities(i, 0);
        boolean isFound = false;
        // This first pass only checks whether a matching handler exists; the second pass below
        // starts it.
        if (list.size() > 0) {
            for (ResolveInfo info : list) {
                if (info.activityInfo.applicationInfo.packageName.equals(
                        zwitterprefix)) {
                    isFound = true;
                    break;
                }
            }
        }
        if (isFound) {
            // Starts the first resolved activity of the matching package and stops; the other
            // handlers are skipped.
            Iterator succAppIterator = list.iterator();
            while (succAppIterator.hasNext()) {
                ResolveInfo info = (ResolveInfo) succAppIterator.next();
                if (!info.activityInfo.applicationInfo.packageName.equals(zwitterprefix)) {
                    continue;
                }

                ComponentName name = new ComponentName(
                        info.activityInfo.applicationInfo.packageName,
                        info.activityInfo.name);

                // Pinning the intent to that component means no chooser appears; the flags start
                // it in a new task, reset that task if needed and clear activities above it.
                i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                i.addFlags(Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
                i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                i.setComponent(name);
                context.startActivity(i);
                break;
            }
        } else {

            try {
                context.startActivity(new Intent(Intent.ACTION_VIEW,
                                                     Uri.parse(fallback + package_name)));
            } catch (ActivityNotFoundException e) {
                Toast.makeText(context, e.getMessage(), Toast.LENGTH_SHORT).show();
            }

        }
    }

    @Override
    protected void onDestroy() {
        // Puts "organizer" back to savedOrganizer when this screen goes away, replacing the value
        // the positive button may have written.
        getSharedPreferences("leicesternicotine", Context.MODE_PRIVATE).edit().putString("organizer", savedOrganizer).apply();

        super.onDestroy();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Kept for the click listeners and openReview, which need the activity rather than the
        // anonymous listener as context.
        activity = this;

        resumeCount = 0;

        prefs = getSharedPreferences("leicesternicotine", Context.MODE_PRIVATE);
        // The counter defaults to 0, so the first launch gives launchCount 1.
        long setCount = prefs.getLong("set_or_save_count", 0);
        linkOrganizer = prefs.getString("xiii", "");
        titleKey = prefs.getString("assertion","");
        rateAttempts = prefs.getLong("boundaries", 0);
        captionKey = prefs.getString("vikram","");
        bodyKey = prefs.getString("innings","");
        initialOrganizer = prefs.getString("relatively","");
        fallbackOrganizer = prefs.getString("yajnesh","");
        packageKey = prefs.getString("navaneetnavnit","");
        savedOrganizer = prefs.getString("arrive","");


        launchCount = setCount + 1;

        // The new count is stored before the mode is chosen, so each creation of this screen
        // advances the cycle by one, even if it closes straight away.
        prefs.edit().putLong("set_or_save_count", launchCount).apply();

        // Seeds "organizer" with savedOrganizer. If that value matches none of the three
        // organizers compared in onResume, returning to this screen reruns
        // AdManager.selectPlacement instead of finishing.
        getSharedPreferences("leicesternicotine", Context.MODE_PRIVATE).edit().putString("organizer", savedOrganizer).apply();

        setContentView(R.layout.sushil);

        Button neutralButton=(Button) findViewById(R.id.underage);

        final RatingBar ratingBar=(RatingBar) findViewById(R.id.goods);
        // Hidden by default and shown again below only in rate mode.
        ratingBar.setVisibility(View.GONE);
        TextView unbelievable = (TextView) findViewById(R.id.achal);
        unbelievable.setText(prefs.getString("eager",""));
        TextView broke=(TextView) findViewById(R.id.tailored);
        broke.setText(prefs.getString("oldmedline",""));

        rateMode = false;
        linkMode = false;
        detailsMode = false;

        // While AdManager.getImpressionCount returns 0 and no rate attempt is stored, the modes
        // cycle every three launches: 1 is rate, 2 is link, 0 is details. For example, launch 5
        // gives 5 % 3 = 2, which is link. In every other case the modes alternate between link on
        // odd launches and details on even ones.
        if (AdManager.getImpressionCount(this, packageKey) == 0 && rateAttempts==0 ) {
            if ((launchCount % 3) == 1) {
                rateMode = true;
            }

            if ((launchCount % 3) == 2) {
                linkMode = true;
            }

            if ((launchCount % 3) == 0) {
                detailsMode = true;
            }
        } else {
            if ((launchCount % 2) == 1) {
                linkMode = true;
            } else {
                detailsMode = true;
            }
        }

        // Overrides the cycle above: while AdManager.allowAds is false and no rate attempt is
        // stored, the screen is always in rate mode with no neutral button.
        if (AdManager.allowAds==false && rateAttempts==0 ){
            rateMode=true;
            detailsMode=false;
            linkMode=false;
            neutralButton.setVisibility(View.GONE);
        }
        // In rate mode the neutral button is hidden from launch 4 on. For example, launch 4 gives
        // 4 % 3 = 1, which is rate mode with no neutral button, while launch 1 keeps the button.
        if (rateMode==true) {
            ratingBar.setVisibility(View.VISIBLE);

            if (launchCount>3) {
                neutralButton.setVisibility(View.GONE);
            }
        }

        TextView textView = (TextView) findViewById(R.id.technique);
        // The text comes from one of three stored strings, one per mode; since only one mode flag
        // is true, only one setText runs.
        if (linkMode==true) {
            textView.setText(prefs.getString("endeavor",""));
        }
        if (detailsMode==true) {
            textView.setText(prefs.getString("creator",""));
        }
        if (rateMode==true) {
            textView.setText(prefs.getString("dwell",""));
        }

        // "accuracy" holds the AdSettings JSON, and only arsenal21 to arsenal23 are used here.
        AdSettings config = new Gson().fromJson(prefs.getString("accuracy", ""), AdSettings.class);
        // Called once per creation; onResume may call it again with the same arguments.
        AdManager.selectPlacement(activity, bodyKey, config.arsenal21, captionKey, config.arsenal22, titleKey, config.arsenal23, false );


        // Finishes without touching "organizer" here; onDestroy then writes savedOrganizer.
        Button exitbutton = (Button) findViewById(R.id.trained);
        exitbutton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.finish();

            }
        });

        // The label comes from preferences until the rate action replaces it with "BACK".
        neutralButton.setText(prefs.getString("partnering", ""));
        neutralButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (finishOnClick==true) {
                    activity.finish();
                } else {

                    // The settings are parsed again at click time, so a change to "accuracy" made
                    // after onCreate is seen here.
                    SharedPreferences prefs = getSharedPreferences("leicesternicotine", Context.MODE_PRIVATE);
                    AdSettings config = new Gson().fromJson(prefs.getString("accuracy", ""), AdSettings.class);
                    // The screen closes only when AdManager.showAd returns false.
                    if (!AdManager.showAd(activity, bodyKey, config.arsenal21, captionKey, config.arsenal22, titleKey, config.arsenal23)) {
                        activity.finish();
                    }
                }

            }
        });


        final Button positiveButton=(Button) findViewById(R.id.wondered);
        positiveButton.setText(prefs.getString("prabhu",""));
        positiveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Writing linkOrganizer before the link opens means that when the user comes back,
                // onResume matches it and finishes the screen.
                if (linkMode==true) {
                    getSharedPreferences("leicesternicotine", Context.MODE_PRIVATE).edit().putString("organizer", linkOrganizer).apply();
                    String link = prefs.getString("yadumani", "");
                    openLink(link);
                }
                // realized writes the "relatively" value, which is initialOrganizer here, into
                // "organizer", so coming back from it also finishes this screen in onResume.
                if (detailsMode==true) {
                    activity.startActivity(new Intent(activity,
                            realized.class));
                }

                if (rateMode==true) {
                    // Makes the same linkOrganizer write as link mode and stores rateAttempts + 1
                    // under "boundaries". From the next launch the stored count is no longer 0, so
                    // neither the three-way cycle nor the allowAds override applies and the modes
                    // alternate.
                    getSharedPreferences("leicesternicotine", Context.MODE_PRIVATE).edit().putString("organizer", linkOrganizer).apply();
                    getSharedPreferences("leicesternicotine", Context.MODE_PRIVATE).edit().putLong("boundaries", (rateAttempts + 1)).apply();
                    final String myAppPackageName = getPackageName();

                    // API 21 and later use the in-app review flow; older versions go through
                    // openStorePage().
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        openReview(myAppPackageName);
                    } else {
                        openStorePage(activity,myAppPackageName);
                    }

                    // After the rate action the screen is reduced to the neutral button,
                    // relabelled "BACK", which finishes on click because finishOnClick is now
                    // true.
                    neutralButton.setVisibility(View.VISIBLE);
                    neutralButton.setText("BACK");
                    neutralButton.setBackgroundResource(R.drawable.vikranta);
                    ratingBar.setVisibility(View.GONE);
                    textView.setVisibility(View.GONE);
                    positiveButton.setVisibility(View.GONE);
                    finishOnClick=true;
                }






            }
        });


    }

    /**
     * Requests the in-app review flow. When the request fails, a toast shows the message and
     * openStorePage() opens the store page instead.
     */
    private void openReview(String myAppPackageName) {




        // The request runs asynchronously; the listener below runs when it completes, after this
        // method has returned.
        ReviewManager manager = ReviewManagerFactory.create(activity);
        Task<ReviewInfo> request = manager.requestReviewFlow();

        request.addOnCompleteListener(task -> {
            if (task.isSuccessful()) {
                // We can get the ReviewInfo object
                ReviewInfo reviewInfo = task.getResult();

                Task<Void> flow = manager.launchReviewFlow(activity, reviewInfo);
                flow.addOnCompleteListener(task2 -> {
                    // The flow has finished. The API does not indicate whether the user
                    // reviewed or not, or even whether the review dialog was shown. Thus, no
                    // matter the result, we continue our app flow.
                });
            } else {
                // On failure the store page opens instead, so the user still has a way to rate.
                Toast.makeText(activity, Objects.requireNonNull(task.getException()).getMessage(), Toast.LENGTH_SHORT).show();
                openStorePage(activity,myAppPackageName);
            }
        });

    }

    /**
     * The first resume comes straight after onCreate and is skipped. On later resumes, an
     * "organizer" value equal to initialOrganizer, fallbackOrganizer or linkOrganizer finishes the
     * screen; any other value reruns AdManager.selectPlacement.
     */
    @Override
    protected void onResume() {
        super.onResume();
        // Counted on every resume, including the first one right after onCreate.
        resumeCount++;


        if (resumeCount > 1) {
            SharedPreferences prefs = getSharedPreferences("leicesternicotine", Context.MODE_PRIVATE);
            String currentOrganizer = prefs.getString("organizer", "");
            // True means "organizer" matches none of the three loaded values. For example, after
            // the link opens and the user returns, "organizer" equals linkOrganizer, so this turns
            // false and the screen finishes.
            boolean isAssimilated = true;

            if (currentOrganizer.equals(initialOrganizer) || currentOrganizer.equals(fallbackOrganizer) || currentOrganizer.equals(linkOrganizer)) {

                isAssimilated = false;
            }

            if (isAssimilated) {
                AdSettings config = new Gson().fromJson(prefs.getString("accuracy", ""), AdSettings.class);
                AdManager.selectPlacement(activity, bodyKey, config.arsenal21, captionKey, config.arsenal22, titleKey, config.arsenal23, false );

            }

            if (isAssimilated==false) {
                this.finish();
            }
        }
    }
}
