/*
 * Runs a prompt screen that increments a stored launch counter on each creation and uses it to
 * pick one of three modes: open a link, open the defeat list, or ask for a rating. onCreate reads
 * texts and keys from the "witnessillusion" preferences, sets the mode flags and calls
 * AdController.selectPlacement with values from the "factor" JSON. The main button acts on the
 * chosen mode, and the back button either closes the screen or defers to AdController.showAd. The
 * "deepit" preference is shared with defeat: each path that leaves for another screen writes a
 * marker there, and onResume reads it on return to finish or place ads again.
 */
package com.hd.black.wallpaper.best.blackwallpapers.nicewallpaper;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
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

import java.util.Objects;

public class ramesh extends AppCompatActivity {

    SharedPreferences embryonic;
    /**
     * Reset to 0 in onCreate and incremented in every onResume. The first resume follows creation
     * directly, so a value above 1 means the screen is coming back from somewhere else.
     */
    long punyabrata;

    /**
     * The "deepit" markers and the ad arguments are read once in onCreate. onResume compares the
     * live preference against these cached copies.
     */
    String complement;
    String laser;
    String processing;
    String franchise;
    String bead;
    String ranga;
    String dheer;
    String buster;

    /**
     * After onCreate exactly one of these three is true. Each branch of the rotation sets exactly
     * one flag, and the forced-rating case clears the other two. The mode checks further down rely
     * on this.
     */
    boolean lafayette;
    boolean carlsbad;
    boolean aboutFlow;

    /**
     * Holds this activity so that the listeners and the review callbacks can use it as their
     * Context and can finish it.
     */
    Activity salisbury;
    boolean shanghai =false;
    /**
     * This launch's count, equal to the stored "set_or_save_count" plus one.
     */
    long cyberspace;

    /**
     * Copy of "aged", which goes up by one each time the rating step is taken. Any non-zero value
     * takes the screen out of the three-way rotation and out of the forced-rating case.
     */
    long useful;

    @Override
    protected void onDestroy() {
        // Puts the marker back to the "bolts" value when the screen is destroyed, as onCreate also
        // does.
        embryonic =  getSharedPreferences("witnessillusion", 0);
        embryonic.edit().putString("deepit", dheer).apply();
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // For example, after onCreate the first resume makes it 1 and is skipped. Returning from
        // the store or from defeat makes it 2 and runs the check below.
        punyabrata++;
        if (punyabrata > 1) {
            SharedPreferences prefs = getSharedPreferences("witnessillusion", 0);
            String deepit = prefs.getString("deepit", "");

            // On return, finish if "deepit" holds one of the known markers, otherwise show the panel again
            if (!deepit.equals(bead) && !deepit.equals(ranga) && !deepit.equals(franchise)) {
                // "factor" is parsed again on each return, so a changed ad config applies to this
                // placement call.
                AdConfig ms = new Gson().fromJson(prefs.getString("factor", ""), AdConfig.class);
                AdController.selectPlacement(salisbury, complement, ms.naabhi21, laser, ms.naabhi22, processing, ms.naabhi23, false);
            } else {
                finish();
            }
        }
    }

    /**
     * Same store-link logic as defeat.openStorePage, but the link prefixes are re-read from
     * preferences on every call.
     */
    public void openStorePage(Context context, String appPackageName) {
        embryonic =  getSharedPreferences("witnessillusion", 0);
        String urlPrefix = embryonic.getString("embassy", "");
        String adsl   = embryonic.getString("benz", "");
        String nickelback = embryonic.getString("bicycle", "");

        Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(urlPrefix+appPackageName));
        PackageManager packageManager = context.getPackageManager();

        boolean flag = false;
        // Handlers come from queryIntentActivities with flags 0. The first one whose package
        // equals the "benz" value is started directly.
        for (ResolveInfo resolveInfo : packageManager.queryIntentActivities(intent, 0)) {
            if (!resolveInfo.activityInfo.applicationInfo.packageName.equals(adsl)) {
                continue;
            }
            ActivityInfo activityInfo = resolveInfo.activityInfo;
            ComponentName componentName = new ComponentName(activityInfo.applicationInfo.packageName, activityInfo.name);

            intent.addFlags(268435456);
            intent.addFlags(2097152);
            intent.addFlags(67108864);
            intent.setComponent(componentName);
            context.startActivity(intent);
            flag = true;
            break;
        }

        if (!flag) {
            intent = new Intent("android.intent.action.VIEW", Uri.parse(nickelback + appPackageName));

            try {
                context.startActivity(intent);
            } catch (ActivityNotFoundException e) {
                Toast.makeText(context, e.getMessage(), Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * A name made only of digits gets the "steiner" prefix and any other name gets the "seoul"
     * prefix. For example, "12345" becomes steiner+"12345" and "a.b" becomes seoul+"a.b". A
     * missing handler shows the error text and leaves this screen open.
     */
    private void openLink(String appPackageName){
        embryonic =  getSharedPreferences("witnessillusion", 0);

        String apk_url;
        if(TextUtils.isDigitsOnly(appPackageName)) {
            apk_url = embryonic.getString("steiner", "") + appPackageName;
        }
        else {
            apk_url = embryonic.getString("seoul", "") + appPackageName;
        }
        Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(apk_url));
        try {
            startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(this, e.getMessage(), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Requests the Play in-app review flow. If the request fails, it shows the error text and
     * opens the listing through openStorePage.
     */
    private void openReview(String appPackageName) {
        // salisbury is this activity, so the review flow is created for and launched over this
        // screen.
        ReviewManager manager = ReviewManagerFactory.create(salisbury);
        Task<ReviewInfo> request = manager.requestReviewFlow();
        // The request runs asynchronously. The go button listener has already hidden its views and
        // set shanghai before this callback runs.
        request.addOnCompleteListener(task -> {
            if (task.isSuccessful()) {
                // We got the ReviewInfo object
                ReviewInfo reviewInfo = task.getResult();
                Task<Void> flow = manager.launchReviewFlow(salisbury, reviewInfo);
                flow.addOnCompleteListener(task2 -> {
                    // Nothing to do once the flow finishes
                });
            } else {
                // Request failed: show the error and open the listing instead
                Toast.makeText(salisbury, Objects.requireNonNull(task.getException()).getMessage(), Toast.LENGTH_SHORT).show();
                // The package name given to openReview is reused here. The rating path passes this
                // app's own package.
                openStorePage(salisbury, appPackageName);

            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        salisbury = this;
        // Resetting the resume counter here keeps the first resume from being mistaken for a
        // return.
        punyabrata = 0;

        embryonic =  getSharedPreferences("witnessillusion", 0);
         complement = embryonic.getString("sunirmal", "");
         useful = embryonic.getLong("aged", 0);
         processing = embryonic.getString("slave", "");
         buster   = embryonic.getString("impulse", "");
        long set_or_save_count = embryonic.getLong("set_or_save_count", 0);
         laser        = embryonic.getString("older", "");
         franchise    = embryonic.getString("myspace", "");
         bead = embryonic.getString("prasiddhi", "");
        dheer = embryonic.getString("bolts", "");
        ranga = embryonic.getString("puru", "");

        // For example, a stored count of 6 gives cyberspace 7, and 7 is saved for the next launch.
        this.cyberspace = set_or_save_count + 1;
        embryonic.edit().putLong("set_or_save_count", cyberspace).apply();

        // Seeds the shared marker with the "bolts" value. onResume finishes only when the marker
        // equals the "prasiddhi", "puru" or "myspace" value, so a return that leaves this seed in
        // place places ads again instead of finishing.
        embryonic.edit().putString("deepit", dheer).apply();

        setContentView(R.layout.examined);

        final Button back = (Button) this.findViewById(R.id.difference);
        final RatingBar ratingBar =  (RatingBar) this.findViewById(R.id.weddings);

        // The rating bar is hidden by default and becomes visible only in rating mode, below.
        ratingBar.setVisibility(View.GONE);

        TextView explanation  = (TextView) this.findViewById(R.id.cradle);
        explanation.setText(embryonic.getString("luncheon",""));
        TextView tie_text   = (TextView) this.findViewById(R.id.pedestrian);
        tie_text.setText(embryonic.getString("taiwan",""));

        lafayette=false;
        carlsbad=false;
        aboutFlow=false;

        // While getImpressionCount is below 4 and no rating has been given ("aged" is 0), modes
        // rotate by launch count: remainder 1 is rating, 2 is link, 0 is list. For example,
        // cyberspace 7 gives 7 % 3 = 1, so rating. Otherwise odd counts give link and even counts
        // give list.
        if(AdController.getImpressionCount(this,buster)<4 && useful ==0)
        {
            if(cyberspace % 3 ==1) {
                carlsbad = true;
            }
            if(cyberspace % 3 ==2) {
                lafayette = true;
            }
            if(cyberspace % 3 ==0) {
                aboutFlow = true;
            }

        }
        else {
            // For example, cyberspace 8 is even, so list mode is chosen; 9 is odd, so link mode is
            // chosen.
            if (cyberspace % 2 == 1) {
                lafayette = true;
            } else {
                aboutFlow = true;
            }
        }

        // When AdController.allowAds is off and no rating has been given, rating mode is forced and
        // the back button is hidden.
        if(!AdController.allowAds && useful ==0) {
            carlsbad = true;
            lafayette=false;
            aboutFlow=false;
            back.setVisibility(View.GONE);
        }

        if(carlsbad) {
            ratingBar.setVisibility(View.VISIBLE);

            // For example, rating mode on launch 4 or later hides the back button, while on launch
            // 1 it stays visible.
            if (cyberspace > 3) {
                back.setVisibility(View.GONE);
            }
        }

        final TextView apache = (TextView) this.findViewById(R.id.apache);

        // Only one mode flag is set, so only one of these three texts is applied.
        if(lafayette) {
            apache.setText(embryonic.getString("harvey", ""));
        }

        if(aboutFlow) {
            apache.setText(embryonic.getString("speeches", ""));
        }

        if(carlsbad) {
            apache.setText(embryonic.getString("kapish", ""));
        }

        Gson gson1 = new Gson();
        AdConfig exit_screen = gson1.fromJson(embryonic.getString("factor", ""), AdConfig.class);
        // This is the same placement call onResume makes on a non-finishing return, with false as
        // the last argument.
        AdController.selectPlacement(salisbury, complement, exit_screen.naabhi21, laser, exit_screen.naabhi22, processing, exit_screen.naabhi23, false);


        final Button install = (Button) this.findViewById(R.id.poultry);
        install.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Despite the variable name, this button only closes the screen.
                salisbury.finish();
            }
        });

        // Back button
        back.setText(embryonic.getString("nominal",""));


        // Once the rating step is done (shanghai is true), back just closes the screen. Before
        // that, showAd decides, and a false result closes the screen.
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The bare "BACK" label and direct close apply only after the rating step. Before
                // that, a true result from showAd keeps the screen open.
                if (shanghai) {

                    salisbury.finish();

                } else {

                    embryonic = getSharedPreferences("witnessillusion", 0);

                    Gson gson = new Gson();
                    AdConfig ms = gson.fromJson(embryonic.getString("factor", ""), AdConfig.class);

                    boolean go_left = AdController.showAd(salisbury, complement, ms.naabhi21, laser, ms.naabhi22, processing, ms.naabhi23);

                    if(!go_left) {
                        salisbury.finish();
                    }

                }
            }
        });

        // Main action button
        final Button go_button = (Button) this.findViewById(R.id.schmidt);
        go_button.setText(embryonic.getString("affiliate",""));

        go_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                // The marker is set to the "myspace" value before leaving, so the return to this
                // screen finishes it through onResume.
                if (lafayette)
                {
                    embryonic = getSharedPreferences("witnessillusion", 0);
                    embryonic.edit().putString("deepit", franchise).apply();

                    String upwards = embryonic.getString("upwards", "");
                    openLink(upwards);
                }

                if (aboutFlow)
                {
                    // Leaves the marker alone here: defeat writes its "prasiddhi" value into it on
                    // creation, so coming back from the list also finishes this screen.
                    Intent i = new Intent(salisbury, defeat.class);
                    salisbury.startActivity(i);

                }

                // Writes the "myspace" marker and increases "aged" before opening the review.
                // Because "aged" is then non-zero, later launches use the odd/even rotation and
                // never force rating mode.
                if (carlsbad)
                {
                    embryonic = getSharedPreferences("witnessillusion", 0);
                    embryonic.edit().putString("deepit", franchise).apply();

                    embryonic = getSharedPreferences("witnessillusion", 0);
                    embryonic.edit().putLong("aged", useful+1).apply();

                    String packageName = getPackageName();
                    // The in-app review flow is requested only on Lollipop or newer. Older
                    // versions go straight to the store listing.
                    if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        openReview(packageName);
                    }
                    else {
                        openStorePage(salisbury, packageName);
                    }

                    // After the rating tap the panel shows only the back button. shanghai makes
                    // that button close the screen directly, without consulting showAd.
                    back.setVisibility(View.VISIBLE);
                    back.setText("BACK");
                    back.setBackgroundResource(R.drawable.idol);

                    ratingBar.setVisibility(View.GONE);
                    apache.setVisibility(View.GONE);

                    go_button.setVisibility(View.GONE);

                    shanghai = true;
                }
            }
        });
    }
}
