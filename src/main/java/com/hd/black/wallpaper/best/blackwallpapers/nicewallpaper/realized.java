/*
 * Shows eight entries whose labels and package names all come from the "leicesternicotine"
 * preferences, and opens a package's store page when its image is tapped. onCreate reads the URL
 * prefixes and the package to match into fields before any listener can fire, which openStorePage
 * needs. It writes the "relatively" value into the shared "organizer" preference in onCreate and
 * again in onDestroy. htdocs loads that same value as initialOrganizer, so when this screen closes
 * back to htdocs, htdocs finishes too.
 */
package com.hd.black.wallpaper.best.blackwallpapers.nicewallpaper;

import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import java.util.Iterator;
import java.util.List;

/**
 * List of eight entries. Each image opens the package name stored under its own key through
 * openStorePage(). Every label is read from preferences.
 */
public class realized extends AppCompatActivity {
    /**
     * These fields are set in onCreate, and openStorePage() relies on them being set first.
     */
    String marketPrefix,fallbackPrefix,targetPackage,savedOrganizer,emptyString;
    /**
     * Kept as a field so that the click listeners read each package name at tap time, not when the
     * listener is made.
     */
    SharedPreferences prefs;

    @Override
    protected void onPause() {
        super.onPause();
    }

    /**
     * Has the public void (View) shape of a layout onClick handler and only finishes the screen.
     */
    public void exits(View view) {
        finish();
    }



    /**
     * Builds marketPrefix + package_name and opens it only in an activity of targetPackage. For
     * example, with two handlers of which one belongs to targetPackage, that one is started
     * directly; with none, fallbackPrefix + package_name is opened by any handler.
     */
    public void openStorePage(Context context,String package_name) {

        Intent i = new Intent(android.content.Intent.ACTION_VIEW,Uri.parse(marketPrefix + package_name));
        PackageManager pacman = context.getPackageManager();
        List<ResolveInfo> list = pacman.queryIntentActivities(i, 0);
        boolean isFound = false;
        // This first pass only records whether a handler from targetPackage exists.
        if (list.size() > 0) {
            for (ResolveInfo info : list) {
                if (info.activityInfo.applicationInfo.packageName.equals(
                        targetPackage)) {
                    isFound = true;
                    break;
                }
            }
        }
        if (isFound) {
            Iterator succAppIterator = list.iterator();
            // Starts the first matching handler and stops, so later matches in the list are
            // ignored.
            while (succAppIterator.hasNext()) {
                ResolveInfo info = (ResolveInfo) succAppIterator.next();
                if (info.activityInfo.applicationInfo.packageName.equals(targetPackage)) {
                    ComponentName name = new ComponentName(
                            info.activityInfo.applicationInfo.packageName,
                            info.activityInfo.name);

                    // Pinning the component skips the chooser; the flags open it in its own task,
                    // resetting that task if needed and clearing activities above it.
                    i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    i.addFlags(Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
                    i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    i.setComponent(name);
                    context.startActivity(i);
                    break;
                }
            }
        } else {

            // Reached when no resolved activity belongs to targetPackage, including when nothing
            // resolves at all. With no app for the link, the message shows and the screen stays.
            try {
                context.startActivity(new Intent(Intent.ACTION_VIEW,Uri.parse(fallbackPrefix + package_name)));
            } catch (ActivityNotFoundException e) {
                Toast.makeText(context, e.getMessage(), Toast.LENGTH_SHORT).show();
            }
        }

    }


    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.martial);

        // Finishes the screen like exits(); onDestroy then rewrites "organizer".
        Button exitbutton =(Button) findViewById(R.id.noir);
        exitbutton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });


        // These reads must come before any tap can reach openStorePage, which uses the fields
        // without checking them.
        prefs = getSharedPreferences("leicesternicotine", Context.MODE_PRIVATE);
        emptyString="";
        marketPrefix = prefs.getString("puppet",emptyString);
        fallbackPrefix = prefs.getString("elliot",emptyString);
        savedOrganizer = prefs.getString("relatively",emptyString);
        targetPackage = prefs.getString("birds",emptyString);

        // Written here and again in onDestroy, so "organizer" holds the "relatively" value both
        // while this screen is open and after it closes.
        getSharedPreferences("leicesternicotine", Context.MODE_PRIVATE).edit().putString("organizer", savedOrganizer).apply();

        TextView name1 = (TextView) findViewById(R.id.fourth);
        name1.setText(prefs.getString("reagan",emptyString));
        TextView desc1 = (TextView) findViewById(R.id.possible);
        desc1.setText(prefs.getString("echo",emptyString));
        // Entry 1's description reads "echo", while this label and the descriptions of entries 2
        // to 8 all show the same "threesome" string.
        TextView seeApp1 = (TextView) findViewById(R.id.uncover);
        seeApp1.setText(prefs.getString("threesome",""));
        ImageView image1=(ImageView) findViewById(R.id.rainbow);
        // Entries 1 to 8 repeat one pattern: a name key, a description key and an image whose tap
        // opens the package stored under its own key.
        image1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The package key, here "spots", is read on every tap, so a changed value is used
                // without recreating the screen.
                openStorePage(realized.this,prefs.getString("spots",emptyString));
            }
        });

        TextView name2 = (TextView) findViewById(R.id.enhancing);
        name2.setText(prefs.getString("siding",emptyString));
        TextView desc2 = (TextView) findViewById(R.id.blackjack);
        desc2.setText(prefs.getString("threesome",emptyString));
        ImageView image2=(ImageView) findViewById(R.id.vows);
        image2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openStorePage(realized.this,prefs.getString("shit",emptyString));
            }
        });


        TextView name3 = (TextView) findViewById(R.id.standards);
        name3.setText(prefs.getString("influences",emptyString));
        TextView desc3 = (TextView) findViewById(R.id.anshumat);
        desc3.setText(prefs.getString("threesome",emptyString));
        ImageView image3=(ImageView) findViewById(R.id.cycles);
        image3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openStorePage(realized.this,prefs.getString("amature",emptyString));
            }
        });

        TextView name4 = (TextView) findViewById(R.id.triple);
        name4.setText(prefs.getString("brazil",emptyString));
        TextView desc4 = (TextView) findViewById(R.id.scrolling);
        desc4.setText(prefs.getString("threesome",emptyString));
        ImageView image4=(ImageView) findViewById(R.id.marry);
        image4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openStorePage(realized.this,prefs.getString("asphalt",emptyString));
            }
        });

        TextView name5 = (TextView) findViewById(R.id.kaarikaa);
        name5.setText(prefs.getString("acct",emptyString));
        TextView desc5 = (TextView) findViewById(R.id.wool);
        desc5.setText(prefs.getString("threesome",emptyString));
        ImageView image5=(ImageView) findViewById(R.id.shades);
        image5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openStorePage(realized.this,prefs.getString("album",emptyString));
            }
        });

        TextView name6 = (TextView) findViewById(R.id.roach);
        name6.setText(prefs.getString("paperback",emptyString));
        TextView desc6 = (TextView) findViewById(R.id.twin);
        desc6.setText(prefs.getString("threesome",emptyString));
        ImageView image6=(ImageView) findViewById(R.id.approvals);
        image6.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openStorePage(realized.this,prefs.getString("dish",emptyString));
            }
        });

        TextView name7 = (TextView) findViewById(R.id.alloy);
        name7.setText(prefs.getString("directory",emptyString));
        TextView desc7 = (TextView) findViewById(R.id.notebooks);
        desc7.setText(prefs.getString("threesome",emptyString));
        ImageView image7=(ImageView) findViewById(R.id.angola);
        image7.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openStorePage(realized.this,prefs.getString("daniels",emptyString));
            }
        });

        TextView name8 = (TextView) findViewById(R.id.expose);
        name8.setText(prefs.getString("talaketu",emptyString));
        TextView desc8 = (TextView) findViewById(R.id.shreyash);
        desc8.setText(prefs.getString("threesome",emptyString));
        ImageView image8=(ImageView) findViewById(R.id.equations);
        image8.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openStorePage(realized.this,prefs.getString("jaldev",emptyString));
            }
        });








        // Color.rgb(0,0,0) is opaque black, set on the root layout from code.
        RelativeLayout rl = (RelativeLayout) findViewById(R.id.mainLL);
        rl.setBackgroundColor(Color.rgb(0,0,0));

    }

    @Override
    protected void onDestroy() {
        // Rewrites the same "organizer" value as onCreate, so it is restored if anything changed
        // it while this screen was open.
        getSharedPreferences("leicesternicotine", Context.MODE_PRIVATE).edit().putString("organizer", savedOrganizer).apply();
        super.onDestroy();
    }
}
