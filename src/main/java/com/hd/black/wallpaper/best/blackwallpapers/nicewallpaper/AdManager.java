/*
 * Serves full-screen ads from AdMob, Audience Network or Unity Ads through a three-step waterfall
 * of placements, using daily per-placement impression and click counters kept in the
 * "leicesternicotine" SharedPreferences file. loadRawConfig decodes a bundled raw resource into
 * that file. initAds then reads unit ids and network type strings from it and draws random
 * per-unit caps. start seeds a local settings JSON, picks a placement and preloads it, and
 * compares a version number against a Firebase Realtime Database node to upload or pull settings.
 * showAd later shows the preloaded ad or loads one. All state is static and shared between these
 * calls and the SDK callbacks, so only one load and one show are in flight at a time.
 */
package com.hd.black.wallpaper.best.blackwallpapers.nicewallpaper;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;
import android.widget.Toast;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AudienceNetworkAds;
import com.facebook.ads.InterstitialAdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.RequestConfiguration;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.google.firebase.FirebaseApp;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.google.gson.Gson;
import com.unity3d.ads.IUnityAdsInitializationListener;
import com.unity3d.ads.IUnityAdsLoadListener;
import com.unity3d.ads.IUnityAdsShowListener;
import com.unity3d.ads.UnityAds;
import com.unity3d.ads.UnityAdsShowOptions;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.sql.Date;
import java.text.Format;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Locale;
import java.util.Random;

public class AdManager {
    /**
     * Ad objects for the most recent load; loadAd sets all of them to null before each load, so
     * isReady reports false until that load's callback stores the new one.
     */
    private static com.facebook.ads.InterstitialAd facebookAd;
    public static InterstitialAd admobAd;
    /**
     * Set by the Unity load callback and cleared when a Unity ad starts playing; isReady uses it
     * for the Unity network.
     */
    private static boolean unityLoaded;
    private static boolean admobLoaded;
    /**
     * Placement, unit id and network type of the load started last; isReady compares against them,
     * and the load callbacks use activePlacement for impression keys and for marking a placement
     * as exhausted.
     */
    private static String activePlacement;
    private static String activeUnitId;
    private static String activeType;
    /**
     * Number of loadAd calls since initAds reset it to zero; isReady returns false while it is
     * still zero.
     */
    private static int loadCount;
    /**
     * Set by recordAndShow before a show starts and cleared by the network callbacks; while it is
     * true, recordAndShow returns without showing or counting.
     */
    private static boolean showing;
    /**
     * Reset to true by initAds, then set by the random draw in loadSettings; while it is false
     * both waterfall methods return false without loading anything.
     */
    public static boolean allowAds;
    private static boolean loading;
    private static int maxAttempts;
    /**
     * The allowImmediateLoad flag from start, passed by loadSettings as showWhenLoaded so the
     * preloaded ad may be shown as soon as it arrives.
     */
    private static boolean forceShow;
    private static Context adContext;
    private static Activity adActivity;
    private static SharedPreferences prefs;
    private static AdRequest adRequest;
    private static AdOption activeOption;
    private static long timeoutCache;
    /**
     * When true, the load callbacks run shouldSkip and then recordAndShow as soon as the ad
     * arrives; set from the caller of loadAd.
     */
    private static boolean showOnLoad;
    /**
     * Set by showAd before recordAndShow; recordAndShow and isReady use it for their error toasts.
     */
    private static Context appContext;
    /**
     * The two halves of a Unity unit id, filled by loadAd before UnityAds.initialize and read
     * again by recordAndShow when showing.
     */
    private static String unityGameId = "";
    private static String unityPlacementId = "";
    /**
     * Network type strings read from preferences in initAds; each AdOption's type is compared with
     * them to pick the SDK branch.
     */
    private static String facebookType;
    private static String admobType;
    private static String unityType;
    private static FirebaseDatabase database;
    /**
     * Set by initAds; emptyText is the default for every preference read and separator is removed
     * from date strings, so these three must be set before any other method runs.
     */
    private static String errorSuffix ;
    private static String emptyText ;
    private static String separator ;
    /**
     * Turns on the error toasts; loadSettings sets it when the settings' happened value equals the
     * "algebra" preference.
     */
    private static boolean showErrors;
    private static String reservesValue;
    /**
     * Version of the settings JSON stored locally under "prime"; start compares it with the remote
     * version.
     */
    private static Long storedValue;

    private static Activity currentActivity;
    /**
     * Version read from the Firebase "pixel" child; baseValue stands in when the node has none.
     */
    private static Long remoteValue;
    /**
     * Activity saved by start for the Firebase callbacks, which run after start has returned.
     */
    private static Activity hostActivity;
    /**
     * Parsed from the "museums" preference in initAds; it is the version written when settings are
     * seeded or uploaded, and, as an int, the upper bound of the random caps.
     */
    private static long baseValue;
    /**
     * Option picked by the most recent waterfall; showAd resets it to null before each run of the
     * waterfall.
     */
    private static AdOption chosenOption;
    private static String chosenPlacement;
    private static IUnityAdsShowListener unityShowListener;
    /**
     * Result of the selectPlacement waterfall, null when every placement was passed over.
     */
    private static AdOption pendingOption;
    private static String pendingPlacement;

    /**
     * Arguments of the last selectPlacement call, kept so the load-failure callbacks can run the
     * same waterfall again after marking the failed placement.
     */
    private static String primaryConfig;
    private static String primaryUnit;
    private static String secondConfig;
    private static String thirdConfig;
    private static String secondUnit;
    private static String thirdUnit;
    /**
     * Runs the three-placement waterfall and starts loading the first eligible option, without
     * showing it unless showWhenLoaded is true. Returns true when an option was chosen and loadAd
     * was called, even if loadAd then dropped the call because a load was already running; returns
     * false when ads are off or no placement is eligible.
     */
    public static boolean selectPlacement(Activity activity, String vic, String config11, String vic2, String config12, String vic3, String config13, boolean showWhenLoaded) {
        SharedPreferences prefs = activity.getSharedPreferences("leicesternicotine", Context.MODE_PRIVATE);
        // The arguments are saved before any check, so a retry after a failed load uses them even
        // if this call chooses nothing.
        secondConfig =config12;
        primaryUnit =vic;
        thirdConfig =config13;
        primaryConfig =config11;
        secondUnit =vic2;
        thirdUnit =vic3;

        // A null config becomes an empty string, which AdOption receives; an option whose unitId
        // ends up empty is passed over by the waterfall.
        if(primaryConfig == null){
            primaryConfig = "";

        }
        AdOption firstOption =new AdOption(primaryConfig);
        if(secondConfig == null){
            secondConfig = "";

        }
        AdOption secondOption =new AdOption(secondConfig);
        if(thirdConfig == null){
            thirdConfig = "";

        }
        AdOption thirdOption =new AdOption(thirdConfig);
        prefs.getLong("boundaries", 0);

        // With allowAds false nothing is counted or loaded and the method returns false.
        if(allowAds){
            // Today's impression and click counts for the first placement, compared with its
            // option's showCap and clickCap just below.
            long dailyCount = getImpressionCount(activity, vic);
            long dailyClickCount = getClickCount(activity, vic);
            pendingOption = null;
            pendingPlacement=" ";
            // A placement is passed over when its option has an empty unit id, today's impressions
            // have reached showCap, or today's clicks have reached clickCap. The next
            // placement's counts are read only when this one is passed over.
            if(firstOption.unitId.equals("") || dailyCount >=firstOption.showCap  || dailyClickCount>=firstOption.clickCap){
                dailyCount = getImpressionCount(activity, vic2);
                dailyClickCount = getClickCount(activity, vic2);
                if(secondOption.unitId.equals("") || dailyCount >=secondOption.showCap  || dailyClickCount>=secondOption.clickCap){
                    dailyCount = getImpressionCount(activity, vic3);
                    dailyClickCount = getClickCount(activity, vic3);
                    if(thirdOption.unitId.equals("") || dailyCount >=thirdOption.showCap  || dailyClickCount>=thirdOption.clickCap){

                    }else{
                        pendingOption =thirdOption;
                        pendingPlacement=vic3;
                    }
                }else{
                    pendingOption =secondOption;
                    pendingPlacement=vic2;
                }

            }else{
                pendingOption =firstOption;
                pendingPlacement=vic;
            }


            // Only a chosen option is loaded; for example, with the first placement at its showCap
            // and the second eligible, vic2 and secondOption reach loadAd here.
            if(pendingOption != null){
                chosenOption=pendingOption;

                loadAd(pendingOption, activity, pendingPlacement, showWhenLoaded);

                return true;
            }else{
                // Clearing the active type and unit makes isReady return false for any ad still
                // held from an earlier load.
                activeType = null;
               activeUnitId=null;
            }

        }
        return false;
    }



    /**
     * Entry point: initializes the SDKs and state, makes sure a local settings JSON exists, picks
     * and preloads a placement from it, then checks a Firebase node for a newer settings version.
     * The Firebase work ends in callbacks after this method has returned.
     */
    public static void start(Activity activity, boolean allowImmediateLoad){
        // initAds runs first because it sets emptyText and separator, which every later preference
        // read and key depends on.
        initAds(    activity );






        SharedPreferences prefs= activity.getSharedPreferences("leicesternicotine", Context.MODE_PRIVATE);

        // An empty "accuracy" value means no settings JSON has been stored yet.
        String preB =  prefs.getString("accuracy",emptyText);

        Gson gson = new Gson();
        forceShow = allowImmediateLoad;
        hostActivity  = activity;
        storedValue = Long.valueOf(0);
        // The stored version is read only when a settings JSON exists; otherwise it stays 0.
        if (!preB.equals(emptyText)) {
            storedValue = prefs.getLong("prime", 0);
        }
        // A version of 0 means nothing is stored, so saveConfig writes the JSON with baseValue as
        // its version and storedValue follows it.
        if (storedValue.longValue() == 0) {
            saveConfig(activity);
            storedValue = Long.valueOf(baseValue);
        }

        // Local settings are applied before the connectivity check, so a device without a network
        // still chooses and preloads a placement from stored settings.
        loadSettings( activity);
        // Without an active connection the remote version check is skipped entirely.
        if (!isOnline(activity)) {
            return;
        }
        try {
            remoteValue = null;

            // Firebase is initialized on each call before the database instance is taken.
            FirebaseApp.initializeApp(hostActivity);
            database = FirebaseDatabase.getInstance();
            String session = prefs.getString("lawsuits",emptyText);
            String nest = prefs.getString("rammstein",emptyText);
            // The node path is the concatenation of two preference strings; only its "pixel"
            // child, the remote version, is read here.
            database.getReference(session+nest).child("pixel").addListenerForSingleValueEvent(new ValueEventListener() {


                @Override
                public void onDataChange(DataSnapshot snapshot) {
                    remoteValue = snapshot.getValue(Long.class);
                    // A node without a version gets the local settings uploaded and is treated as
                    // holding baseValue.
                    if (remoteValue == null) {
                        uploadSettings(hostActivity);
                        remoteValue = new Long(baseValue);
                    }
                    // Settings are pulled only when the remote version is strictly newer: stored 3
                    // and remote 5 triggers syncFromRemote, while equal or lower versions keep the
                    // local JSON.
                    if (remoteValue.longValue() > storedValue.longValue()) {
                        syncFromRemote(hostActivity);

                    }

                }

                @Override
                public void onCancelled(DatabaseError error) {
                    // Firebase read failures are shown only when error toasts are turned on.
                    if (showErrors) {
                        Toast.makeText(hostActivity, error.getMessage(), Toast.LENGTH_LONG).show();
                    }

                }


            });
        }catch (Exception deep){
            // Exceptions thrown while setting up the Firebase read are caught here and shown only
            // when error toasts are turned on.
            if (showErrors) {
                Toast.makeText(hostActivity, deep.getMessage(), Toast.LENGTH_LONG).show();
            }
        }

    }
    /**
     * Returns today's impression count for a placement. The key is "overseas", then the
     * java.sql.Date text for today (yyyy-mm-dd) with separator removed, then the placement, so
     * each day gets a fresh key that starts at 0 and earlier days' keys stay in the file.
     */
    public static long getImpressionCount(Activity activity, String vic) {
        SharedPreferences prefs= activity.getSharedPreferences("leicesternicotine", Context.MODE_PRIVATE);
        String currentDate = new Date(System.currentTimeMillis()).toString();
        if( currentDate == null) {
            Format dateFormatter = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
            currentDate =  dateFormatter.format(new java.util.Date());
        }
        // With separator "-", the yyyy-mm-dd date becomes eight digits, so the key is "overseas" +
        // yyyymmdd + placement.
        currentDate = currentDate.replace(separator, "");
        currentDate= "overseas"+currentDate+vic;
        SharedPreferences adImpressions = activity.getSharedPreferences("leicesternicotine", Context.MODE_PRIVATE);




        // A placement with no key for today reads as 0.
        return  Long.valueOf(adImpressions.getLong(currentDate, 0));
    }


    /**
     * Starts showing the loaded ad of the given network type, after recording the shown placement
     * and adding one impression to two daily counters. AdMob and Audience Network need their ad
     * object to be non-null, and the Unity branch shows by placement id. Exceptions are logged and
     * toasted only when error toasts are on.
     */
    private static void recordAndShow(Activity activity, String vic, String vic2) {
        SharedPreferences prefs = activity.getSharedPreferences("leicesternicotine", Context.MODE_PRIVATE);
        // Saved for the click callbacks, which add their clicks under this placement.
        shownPlacement=vic2;

        try {
            // The "yajnesh" preference is copied into "organizer" before the show guard, so this
            // happens even when a show is already running.
            String bamblog =  prefs.getString("yajnesh",emptyText);
            if (vic.equals(admobType)) {
                if (admobAd != null) {
                    prefs.edit().putString("organizer", bamblog).apply();
                    // A show already in progress makes this call a no-op: no impression is counted
                    // and no second show starts.
                    if (showing) {
                        return;
                    }
                    showing = true;

                    SharedPreferences.Editor editor = prefs.edit();
                    String currentDate = new Date(System.currentTimeMillis()).toString();
                    if (currentDate == null) {
                        Format dateFormatter = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
                        currentDate = dateFormatter.format(new java.util.Date());
                    }

                    currentDate = currentDate.replace(separator, "");
                    // The placement counter uses activePlacement from the last loadAd, not the
                    // vic2 argument.
                    currentDate = "overseas" + currentDate + activePlacement;
                    long impressionCount = prefs.getLong(currentDate, 0);
                    editor.putLong(currentDate, ++impressionCount);
                    currentDate = new Date(System.currentTimeMillis()).toString();
                    if (currentDate == null) {
                        Format dateFormatter = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
                        currentDate = dateFormatter.format(new java.util.Date());
                    }
                    currentDate = currentDate.replace(separator, "");
                    // A second counter is keyed by the "navaneetnavnit" preference, so all
                    // placements add to one shared daily total as well.
                    currentDate = "overseas" + currentDate + prefs.getString("navaneetnavnit",emptyText);
                    impressionCount = prefs.getLong(currentDate, 0);
                    editor.putLong(currentDate, ++impressionCount);

                    // Both counter updates go in one apply before show, so they are written even
                    // if the SDK call fails.
                    editor.apply();
                    admobAd.show(activity);
                }
            } else if (vic.equals(facebookType)) {
                if (facebookAd != null) {
                    prefs.edit().putString("organizer", bamblog).apply();
                    if (showing) {
                        return;
                    }
                    showing = true;

                    SharedPreferences.Editor editor = prefs.edit();
                    String currentDate = new Date(System.currentTimeMillis()).toString();
                    if (currentDate == null) {
                        Format dateFormatter = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
                        currentDate = dateFormatter.format(new java.util.Date());
                    }

                    currentDate = currentDate.replace(separator, "");
                    currentDate = "overseas" + currentDate + activePlacement;
                    long impressionCount = prefs.getLong(currentDate, 0);
                    editor.putLong(currentDate, ++impressionCount);
                    currentDate = new Date(System.currentTimeMillis()).toString();
                    if (currentDate == null) {
                        Format dateFormatter = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
                        currentDate = dateFormatter.format(new java.util.Date());
                    }
                    currentDate = currentDate.replace(separator, "");
                    currentDate = "overseas" + currentDate + prefs.getString("navaneetnavnit",emptyText);
                    impressionCount = prefs.getLong(currentDate, 0);
                    editor.putLong(currentDate, ++impressionCount);

                    editor.apply();

                    facebookAd.show();
                }
            } else if (vic.equals(unityType)) {
                prefs.edit().putString("organizer", bamblog).apply();
                if (showing) {
                    return;
                }
                showing = true;

                SharedPreferences.Editor editor = prefs.edit();
                String currentDate = new Date(System.currentTimeMillis()).toString();
                if (currentDate == null) {
                    Format dateFormatter = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
                    currentDate = dateFormatter.format(new java.util.Date());
                }

                currentDate = currentDate.replace(separator, "");
                currentDate = "overseas" + currentDate + activePlacement;
                long impressionCount = prefs.getLong(currentDate, 0);
                editor.putLong(currentDate, ++impressionCount);
                currentDate = new Date(System.currentTimeMillis()).toString();
                if (currentDate == null) {
                    Format dateFormatter = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
                    currentDate = dateFormatter.format(new java.util.Date());
                }
                currentDate = currentDate.replace(separator, "");
                currentDate = "overseas" + currentDate + prefs.getString("navaneetnavnit",emptyText);
                impressionCount = prefs.getLong(currentDate, 0);
                editor.putLong(currentDate, ++impressionCount);

                editor.apply();


                UnityAds.show(activity, unityPlacementId, new UnityAdsShowOptions(), unityShowListener);
            } else {
                if (showErrors) {
                    Toast.makeText(appContext, prefs.getString("mansfield",emptyText), Toast.LENGTH_LONG).show();
                }
            }
        }catch (Exception deep){
            Log.e("wamika", deep.getMessage());
            if (showErrors) {
                Toast.makeText(appContext, deep.getMessage(), Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * Tells whether an ad loaded for exactly this network type and unit id can be shown now. Every
     * check must pass: an active load of the same type and unit, a load activity, at least one
     * load since initAds, and a loaded ad for that network.
     */
    private static boolean isReady(Activity activity, String vic, String vic2) {
        currentActivity = activity;
        if (activeType == null) {
            return false;
        }
        // A type or unit mismatch means the held ad belongs to another option, so the caller must
        // load again.
        if (!activeType.equals(vic)) {
            return false;
        }
        if (!activeUnitId.equals(vic2)) {
            return false;
        }
        if (adActivity== null) {
            return false;
        }
        if ( currentActivity  == null) {
            return false;
        }
        try{
            if (loadCount == 0) {
                return false;
            }
            if (vic.equals(admobType)) {
                if (admobAd == null) {
                    return false;
                }
                // admobAd is set to null once the ad has been shown, so a shown AdMob ad fails the
                // check above even though admobLoaded stays true.
                return admobLoaded;
            } else if (vic.equals(facebookType)) {
                if (facebookAd == null) {
                    return false;
                }

                // Audience Network readiness comes from the SDK's own loaded state, since no flag
                // is kept for it.
                return facebookAd.isAdLoaded();
            } else if (vic.equals(unityType)) {
                // The show listener is created during a Unity load, so a null listener means no
                // Unity load has run since the last reset.
                if (unityShowListener == null) {
                    return false;
                }

                return unityLoaded;
            } else {
                return false;
            }
        }catch (Exception deep){
            Log.e("wamika", deep.getMessage() + errorSuffix);
            if (showErrors) {
                Toast.makeText(appContext, deep .getMessage(), Toast.LENGTH_LONG).show();
            }
            return false;
        }

    }

    /**
     * Builds the settings object from the decoded preference keys and writes it, with baseValue as
     * its version, to the Firebase node. The four Long.parseLong calls need those preferences to
     * hold decimal integers; an empty or non-numeric value throws NumberFormatException.
     */
    private static void uploadSettings(Activity activity) {
        SharedPreferences prefs = activity.getSharedPreferences("leicesternicotine", Context.MODE_PRIVATE);

        AdSettings conf = new AdSettings();
        conf.arsenal15 = prefs.getString("reviewer15","");
        conf.arsenal16 = prefs.getString("reviewer16","");
        conf.cheque = Long.parseLong(prefs.getString("duties",emptyText));
        conf.arsenal34 = prefs.getString("reviewer34","");
        conf.arsenal12 = prefs.getString("reviewer12","");
        conf.arsenal14 = prefs.getString("reviewer14","");
        conf.arsenal11 = prefs.getString("reviewer11","");
        conf.tarik = Long.parseLong(prefs.getString("aroma",emptyText));
        conf.arsenal23 = prefs.getString("reviewer23","");
        conf.attendance= Long.parseLong(prefs.getString("american",emptyText));
        conf.arsenal21 = prefs.getString("reviewer21","");
        conf.busted= prefs.getString("yadumani",emptyText);
        conf.arsenal36 = prefs.getString("reviewer36","");
        conf.arsenal25 = prefs.getString("reviewer25","");
        conf.arsenal33 = prefs.getString("reviewer33","");
        conf.goldstein= prefs.getString("libs",emptyText);
        conf.arsenal32 = prefs.getString("reviewer32","");
        conf.arsenal22 = prefs.getString("reviewer22","");
        conf.payday= prefs.getString("darlington",emptyText);
        conf.arsenal24 = prefs.getString("reviewer24","");
        conf.arsenal13 = prefs.getString("reviewer13","");
        // keeps is written as 0 rather than read from preferences.
        conf.keeps = 0;
        conf.happened= prefs.getString("jerry",emptyText);
        conf.arsenal26 = prefs.getString("reviewer26","");
        conf.arsenal31 = prefs.getString("reviewer31","");
        conf.lifestyles = Long.parseLong(prefs.getString("mudita",emptyText));
        conf.arsenal35 = prefs.getString("reviewer35","");

        // remote.pixel becomes the version that start later reads from the node's "pixel" child.
        RemoteAdSettings remote = new RemoteAdSettings();
        remote.pixel = baseValue;
        remote.mohamad = conf;
        String session = prefs.getString("lawsuits",emptyText);
        String nest = prefs.getString("rammstein",emptyText);
        // setValue replaces the whole node at this path with the version and the settings.
        database.getReference(session+nest).setValue(remote);
    }

    /**
     * Initializes the AdMob and Audience Network SDKs and resets all static state from
     * preferences, including fresh random caps for each unit id. Must run before any other method,
     * because it sets emptyText, separator and the network type strings that the rest of the class
     * compares against.
     */
    public static void initAds(Activity activity) {


        MobileAds.initialize(activity, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
            }
        });
        AudienceNetworkAds.initialize(activity);


        // These are set after the SDK calls but before the first preference read, which uses
        // emptyText as its default.
        emptyText = "";
         separator = "-";
        SharedPreferences prefs= activity.getSharedPreferences("leicesternicotine", Context.MODE_PRIVATE);

        reservesValue = prefs.getString("reserves",emptyText);
        // The "museums" value, or "reserves" when it is missing, must parse as an int; nextInt
        // below also needs it to be positive, otherwise it throws IllegalArgumentException.
        int  modVal = Integer.parseInt(prefs.getString("museums",reservesValue));
        baseValue =   Long.parseLong(prefs.getString("museums",reservesValue)) ;

        String admbid1 = prefs.getString("oviyan",emptyText);

        String admbid2 = prefs.getString("pals",emptyText);
        String admbid3 = prefs.getString("holden",emptyText);
        String unyid1 = prefs.getString("coursework",emptyText);
        String unyid2 = prefs.getString("innings",emptyText);
        String unyid3 = prefs.getString("hama",emptyText);
        String fb1 = prefs.getString("confusing",emptyText);
        String fb2 = prefs.getString("contests",emptyText);
        String fb3 = prefs.getString("allocated",emptyText);
        String admboid1 = prefs.getString("ashanti",emptyText);
        String admboid2 = prefs.getString("comment",emptyText);
        String admboid3 = prefs.getString("ticket",emptyText);
        String unyoid1 = prefs.getString("assertion",emptyText);
        String unyoid2 = prefs.getString("liking",emptyText);
        String unyoid3 = prefs.getString("pillow",emptyText);


        String fboid1 = prefs.getString("vikram",emptyText);
        String fboid2 = prefs.getString("dorm",emptyText);
        String fboid3 = prefs.getString("intellect",emptyText);

        // All guards start cleared; showErrors stays off until loadSettings reads the settings.
        showing = false;
        loading = false;
        allowAds = true;
        showErrors = false;
        SharedPreferences.Editor editor = prefs.edit();


        // These three counters are set back to 0 on every initAds call.
        editor.putLong("abhibhava",0);
        editor.putLong("bacon",0);
        editor.putLong("wheat",0);

        // random per-unit caps in [1, museums]
        int cap = new Random().nextInt(modVal) + 1;
        // Each initAds call draws new caps; with museums 5, nextInt(5) yields 0 to 4 and the cap
        // is 1 to 5. Ids that are equal share one key, so the later draw overwrites the earlier
        // one.
        editor.putLong("counseling"+fboid1, cap);
        cap = new Random().nextInt(modVal) + 1;
        editor.putLong("counseling"+fboid2, cap);
        cap =  new Random().nextInt(modVal) + 1;
        editor.putLong("counseling"+fboid3, cap);

        cap =  new Random().nextInt(modVal) + 1;
        editor.putLong("counseling"+unyoid1, cap);
        cap = new Random().nextInt(modVal) +1;
        editor.putLong("counseling"+unyoid2, cap);
        cap = new Random().nextInt(modVal) + 1;
        editor.putLong("counseling"+unyoid3, cap);

        cap = new Random().nextInt(modVal) + 1;
        editor.putLong("counseling"+admboid1, cap);
        cap =   new Random().nextInt(modVal) + 1;
        editor.putLong("counseling"+admboid2, cap);
        cap =   new Random().nextInt(modVal) + 1;
        editor.putLong("counseling"+admboid3, cap);

        cap = new Random().nextInt(modVal) + 1;
        editor.putLong("counseling"+fb1, cap);
        cap = new Random().nextInt(modVal) + 1;
        editor.putLong("counseling"+fb2, cap);
        cap = new Random().nextInt(modVal) + 1;
        editor.putLong("counseling"+fb3, cap);

        cap = new Random().nextInt(modVal) + 1;
        editor.putLong("counseling"+unyid1, cap);
        cap = new Random().nextInt(modVal) + 1;
        editor.putLong("counseling"+unyid2, cap);
        cap = new Random().nextInt(modVal) + 1;
        editor.putLong("counseling"+unyid3, cap);

        cap = new Random().nextInt(modVal) + 1;
        editor.putLong("counseling"+admbid1, cap);
        cap = new Random().nextInt(modVal) + 1;
        editor.putLong("counseling"+admbid2, cap);
        cap = new Random().nextInt(modVal) + 1;
        editor.putLong("counseling"+admbid3, cap);
        editor.apply();

        // Resetting the load counter makes isReady return false until the next loadAd.
        loadCount=0;
        errorSuffix = prefs.getString("devansh",emptyText);
        reservesValue = prefs.getString("reserves",emptyText);
        // These three strings decide which SDK branch loadAd and recordAndShow take for each
        // AdOption type.
        unityType = prefs.getString("seether",emptyText);
        admobType = prefs.getString("chirag",emptyText);
        facebookType = prefs.getString("salary",emptyText);
        maxAttempts = Integer.parseInt(prefs.getString("dealership",reservesValue));


        // Same seeding as in start: with no stored JSON the version is 0 and saveConfig writes one
        // with baseValue.
        storedValue = Long.valueOf(0);
        if (!prefs.getString("accuracy",emptyText).equals(emptyText)) {
            storedValue = prefs.getLong("prime", 0);
        }
        if (storedValue.longValue() == 0) {
            saveConfig(activity);
            storedValue = Long.valueOf(baseValue);
        }
    }

    /**
     * Placement last passed to recordAndShow, or null before any show.
     */
    public static String getShownPlacement() {
        return shownPlacement;
    }

    private static String shownPlacement;

    // Counts this request for the placement and tells whether showing should be skipped.
    private static Boolean shouldSkip(Activity activity, String vic, Long val1, Long val2, Long val3) {
        SharedPreferences prefs = activity.getSharedPreferences("leicesternicotine", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        // The request counter "racist"+placement grows by one on every call, whether or not the ad
        // is then shown, and is never reset by the shown code.
        long counter = prefs.getLong("racist" +vic, 0);
        counter++;
        editor.putLong("racist"+vic,counter);
        editor.apply();
        // The random cap drawn by initAds for this key, or 0 when none was written.
        long cap = (activity.getSharedPreferences("leicesternicotine", Context.MODE_PRIVATE)).getLong("counseling" + vic, 0);

        // Showing is allowed only after val1 requests, then on every val2-th request, and only
        // when this device's cap is below val3. With val1 2, val2 3 and cap 1 below val3 2,
        // requests 3 and 6 show while 4 and 5 are skipped. A val2 of 0 makes the remainder throw
        // ArithmeticException.
        Long iterm =Long.valueOf(counter - val1 - 1);
        if(!(counter > val1 && iterm%val2 == 0 && cap <val3)){
            return true ;
        }else {
            return false;
        }


    }


    /**
     * Serializes the settings built from the decoded preference keys into "accuracy" and stores
     * baseValue under "prime" as its version. Like uploadSettings it needs the four numeric keys
     * to parse as longs.
     */
    private static void saveConfig(Activity activity) {
        SharedPreferences prefs = activity.getSharedPreferences("leicesternicotine", Context.MODE_PRIVATE);

        AdSettings conf = new AdSettings();
        conf.arsenal21 = prefs.getString("reviewer21",emptyText);
        conf.arsenal16 = prefs.getString("reviewer16",emptyText);
        conf.happened= prefs.getString("jerry",emptyText);
        conf.arsenal24 = prefs.getString("reviewer24",emptyText);
        conf.payday= prefs.getString("darlington",emptyText);
        conf.busted= prefs.getString("yadumani",emptyText);

        conf.arsenal14 = prefs.getString("reviewer14",emptyText);
        conf.arsenal25 = prefs.getString("reviewer25",emptyText);
        conf.arsenal36 = prefs.getString("reviewer36",emptyText);
        conf.arsenal35 = prefs.getString("reviewer35",emptyText);

        conf.tarik = Long.parseLong(prefs.getString("aroma",emptyText));
        conf.arsenal13 = prefs.getString("reviewer13",emptyText);
        conf.goldstein= prefs.getString("libs",emptyText);
        conf.arsenal34 = prefs.getString("reviewer34",emptyText);
        conf.attendance= Long.parseLong(prefs.getString("american",emptyText));
        conf.arsenal12 = prefs.getString("reviewer12",emptyText);
        conf.arsenal15 = prefs.getString("reviewer15",emptyText);

        conf.cheque = Long.parseLong(prefs.getString("duties",emptyText));
        conf.arsenal23 = prefs.getString("reviewer23",emptyText);
        conf.arsenal22 = prefs.getString("reviewer22",emptyText);
        conf.arsenal32 = prefs.getString("reviewer32",emptyText);
        conf.keeps = Long.valueOf(0);
        conf.arsenal31 = prefs.getString("reviewer31",emptyText);
        conf.lifestyles = Long.parseLong(prefs.getString("mudita",emptyText));

        conf.arsenal26 = prefs.getString("reviewer26",emptyText);
        conf.arsenal11 = prefs.getString("reviewer11",emptyText);
        conf.arsenal33 = prefs.getString("reviewer33",emptyText);

        Gson gson  =new Gson();
        // The JSON written here is what loadSettings later parses back into AdSettings.
        String serd = gson.toJson(conf);

        SharedPreferences.Editor editor = prefs.edit();
        editor.putLong("prime", baseValue);
        editor.putString("accuracy",serd);
        editor.apply();
    }

    /**
     * Runs the same three-placement waterfall as selectPlacement, without saving its arguments for
     * retries. If the chosen option is not loaded yet it starts a load that shows on arrival and
     * returns true. Otherwise shouldSkip decides, and when it allows, recordAndShow shows the ad.
     * Returns false when ads are off, no placement is eligible, the request is skipped or the show
     * throws.
     */
    public static boolean showAd(Activity activity, String vic, String config11, String vic2, String config12, String vic3, String config13 ) {
        SharedPreferences prefs= activity.getSharedPreferences("leicesternicotine", Context.MODE_PRIVATE);


        AdOption firstOption =new AdOption(config11 == null ?"": config11);

        AdOption secondOption =new AdOption(config12 == null ?"": config12);

        AdOption thirdOption =new AdOption(config13 == null ?"": config13);
        // Saved for isReady and for the load callbacks, which use it for preferences and shows.
        currentActivity = activity;
        prefs.getLong("boundaries", 0);

        // With allowAds false the method returns false without counting or loading.
        if(allowAds){
            long dailyCount = getImpressionCount(activity, vic);
            long dailyClickCount = getClickCount(activity, vic);
            chosenOption = null;
            chosenPlacement=" ";
            if(firstOption.unitId.equals("") || dailyCount >=firstOption.showCap  || dailyClickCount>=firstOption.clickCap){
                dailyCount = getImpressionCount(activity, vic2);
                dailyClickCount = getClickCount(activity, vic2);
                if(secondOption.unitId.equals("") || dailyCount >=secondOption.showCap  || dailyClickCount>=secondOption.clickCap){
                    dailyCount = getImpressionCount(activity, vic3);
                    dailyClickCount = getClickCount(activity, vic3);
                    if(thirdOption.unitId.equals("") || dailyCount >=thirdOption.showCap  || dailyClickCount>=thirdOption.clickCap){

                    }else{
                        chosenOption =thirdOption;
                        chosenPlacement=vic3;
                    }
                }else{
                    chosenOption =secondOption;
                    chosenPlacement=vic2;
                }

            }else{
                chosenOption =firstOption;
                chosenPlacement=vic;
            }

            // When every placement is passed over, chosenOption stays null and false is returned.
            if (chosenOption != null) {

                // A missing or mismatched ad is loaded with show-on-load set, so the first request
                // for a placement both loads and, if shouldSkip allows, shows it; true is returned
                // even though the show happens later in a callback.
                if (!isReady(activity, chosenOption.type, chosenOption.unitId)) {
                    loadAd(chosenOption, activity, chosenPlacement, true);
                    return true;
                }


                // shouldSkip adds one to the request counter before the decision, so skipped
                // requests still move the val2 cycle forward.
                if(!shouldSkip( activity, chosenPlacement, chosenOption.threshold, chosenOption.frequency, chosenOption.randomCap)){
                    try{
                        // The application context is kept for recordAndShow's toasts.
                        lastActivity = activity;
                        appContext = activity.getApplicationContext();
                        recordAndShow(activity, chosenOption.type, chosenPlacement);
                        return true;
                    }catch (Exception dop ){
                        Log.e("wamika", dop.getMessage() + errorSuffix);
                        if (showErrors) {
                            Toast.makeText(appContext, dop.getMessage() , Toast.LENGTH_LONG).show();
                        }

                            return false;

                    }

                }

            }

        }
        return false;


    }

    /**
     * Reads the whole Firebase node and, when it holds data, stores its settings as the local JSON
     * and its version as "prime", then applies them through loadSettings. That last call runs the
     * waterfall again and may start a new load.
     */
    private  static void syncFromRemote(Activity activity) {
        SharedPreferences prefs= activity.getSharedPreferences("leicesternicotine", Context.MODE_PRIVATE);
        String session =   prefs.getString("lawsuits",emptyText);
        String nest = prefs.getString("rammstein",emptyText);
        database.getReference(session+nest).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot snapshot) {
                // A missing node gives null, and local settings are left as they are.
                RemoteAdSettings remote = snapshot.getValue(RemoteAdSettings.class);
                if (remote != null) {
                    SharedPreferences.Editor editor = (hostActivity.getSharedPreferences("leicesternicotine", Context.MODE_PRIVATE)).edit();
                    Gson gson = new Gson();
                    String serd = gson.toJson(remote.mohamad);

                    // The remote settings object is stored as JSON text, the same form saveConfig
                    // writes, so loadSettings can parse it.
                    editor.putString("accuracy",serd);
                    editor.putLong("prime",remote.pixel);
                    editor.apply();
                    // hostActivity from start is used because this runs after start has returned.
                    loadSettings(hostActivity);

                }
            }

            @Override
            public void onCancelled(DatabaseError error) {
                // This failure toast is shown whether or not error toasts are turned on.
                Toast.makeText(hostActivity, error.getMessage(), Toast.LENGTH_LONG).show();

            }

        });
    }

    /**
     * XORs each char of payload with the char at the same index of x and joins the results as
     * two-digit lowercase hex. x is doubled until it is at least as long as payload, so a short
     * key repeats. For example 'A' (0x41) with 'b' (0x62) gives 0x23, written "23"; a result below
     * 0x10 gets a leading zero. Chars at or above 0x100 produce more than two digits.
     */
    private static String xorHex(String payload, String x) {
        // x must be non-empty, since doubling an empty string never makes it longer.
        while (x.length() < payload.length()) {
            x+=x;
        }
        String finate ="";
        for (int i=0; i<payload.length();i++) {

            String partial  = Integer.toHexString(Integer.valueOf(payload.charAt(i))^Integer.valueOf(x.charAt(i)));
            if(partial.length() <2){
                partial = "0"+partial;
            }
            if(i == 0){
                finate = partial;
            }else{
                finate+= partial;
            }
        }
        return finate;
    }

    /**
     * Reverses xorHex: reads payload two hex digits at a time and XORs each byte with the key char
     * at half that index. For example "23" with key char 'b' (0x62) gives 0x41, 'A'. Payload must
     * have an even length of valid hex digits, else substring or parseInt throws.
     */
    private static String decodeXor(String payload, String x) {
        StringBuilder output = new StringBuilder();
        // The key is doubled until it has at least one char per byte of payload.
        while (x.length() < payload.length()/2) {
            x+=x;
        }

        for (int i=0; i<payload.length();i+=2) {
            String str = payload.substring(i, i+2);
            int decimal = Integer.parseInt(str, 16);

            output.append((Character.toString((char) (decimal ^ x.charAt(i/2)) )));
        }
        return output.toString();
    }

    /**
     * Returns today's click count for a placement, built like getImpressionCount's key but with
     * the "libyan" prefix; the click callbacks in loadAd add to the same key.
     */
    private static long getClickCount(Activity activity, String vic) {

        SharedPreferences prefs = activity.getSharedPreferences("leicesternicotine", Context.MODE_PRIVATE);
        String currentDate = new Date(System.currentTimeMillis()).toString();
        if( currentDate == null) {
            Format dateFormatter = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
            currentDate =  dateFormatter.format(new java.util.Date());
        }
        currentDate = currentDate.replace(separator, "");
        // Same date text without separator, so for one placement the click key differs from the
        // impression key only in its prefix.
        currentDate= "libyan"+currentDate+vic;

        SharedPreferences adImpressions = activity.getSharedPreferences("leicesternicotine", Context.MODE_PRIVATE);



        return  Long.valueOf(adImpressions.getLong(currentDate, 0));
    }

    private static void loadAd(AdOption adunit, Activity activity, String vic, boolean state) {
        // Only one load runs at a time. loading is cleared by the load, failure and dismiss
        // callbacks, or when no load can start, so a call made while a load is pending is
        // dropped, not queued.
        if (loading) {
            return;
        }
        loading = true;


        // These fields describe the load for isReady and for the callbacks below, which read them
        // after this method has returned.
        prefs = activity.getSharedPreferences("leicesternicotine", Context.MODE_PRIVATE);
        activePlacement = vic;
        adActivity = activity;
        activeUnitId = adunit.unitId;
        showOnLoad = state;
        timeoutCache = adunit.timeout;
        activeOption = adunit;
        activeType = adunit.type;

        // Counted before the SDK call, so a load that fails still counts for isReady's check.
        loadCount++;

        currentActivity = adActivity;
        adContext = activity.getApplicationContext();
        try {
            // Dropping every earlier ad keeps isReady false for all networks until this load's
            // callback succeeds.
            facebookAd = null;
            unityLoaded = false;
            unityShowListener = null;
            admobAd = null;
            admobLoaded  = false;
            if (activeType.equals(admobType)) {
                RequestConfiguration configuration =
                        new RequestConfiguration.Builder()
                                .setTestDeviceIds(Arrays.asList("your device id should go here"))
                                .build();
                MobileAds.setRequestConfiguration(configuration);
                adRequest = new AdRequest.Builder().build();
                // Shared by every AdMob ad from this load; attached in onAdLoaded.
                final FullScreenContentCallback fullScreenContentCallback =  new FullScreenContentCallback() {


                    @Override
                    public void onAdClicked() {
                        // A click adds one to today's click counter for the shown placement and
                        // one to the shared "navaneetnavnit" total, which getClickCount and the
                        // waterfall's clickCap read.
                        SharedPreferences prefs = currentActivity.getSharedPreferences("leicesternicotine", Context.MODE_PRIVATE);
                        //record button click
                        SharedPreferences.Editor editor = prefs.edit();
                        String currentDate = new Date(System.currentTimeMillis()).toString();
                        if( currentDate == null) {
                            Format dateFormatter = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
                            currentDate =  dateFormatter.format(new java.util.Date());
                        }
                        currentDate = currentDate.replace(separator, "");
                        currentDate= "libyan"+currentDate+shownPlacement;
                        long clickCount = prefs.getLong(currentDate, 0);
                        editor.putLong(currentDate, ++clickCount);
                        currentDate = new Date(System.currentTimeMillis()).toString();
                        if( currentDate == null) {
                            Format dateFormatter = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
                            currentDate =  dateFormatter.format(new java.util.Date());
                        }
                        currentDate = currentDate.replace(separator, "");
                        currentDate= "libyan"+currentDate+prefs.getString("navaneetnavnit",emptyText);
                        clickCount = prefs.getLong(currentDate, 0);
                        editor.putLong(currentDate, ++clickCount);
                        editor.apply();
                        // A click also ends the show guard, so a later show is not blocked.
                        showing = false;

                    }

                    @Override
                    public void onAdShowedFullScreenContent() {
                        // A shown AdMob ad cannot be shown again, so the reference is dropped and
                        // isReady returns false for it.
                        admobAd = null;
                    }

                    @Override
                    public void onAdFailedToShowFullScreenContent(com.google.android.gms.ads.AdError adError) {
                        // Clearing both guards after a failed show lets the next showAd load and
                        // show again.
                        loading = false;
                        showing = false;
                    }

                    @Override
                    public void onAdDismissedFullScreenContent() {
                        // Dismissal ends the show and frees the load guard for the next request.
                        loading = false;
                        showing = false;
                    }
                };


                final InterstitialAdLoadCallback interstitialAdLoadCallback = new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdLoaded(InterstitialAd interstitialAd) {
                        // The load guard clears before any show, so the show path below can
                        // trigger further loads.
                        loading = false;
                        admobAd = interstitialAd;
                        admobLoaded = true;
                        admobAd.setFullScreenContentCallback(fullScreenContentCallback);

                        // Show-on-load still passes through shouldSkip, so this adds one to the
                        // request counter like a direct showAd call.
                        if (showOnLoad) {
                            currentActivity.getSharedPreferences("leicesternicotine", Context.MODE_PRIVATE);

                            // activeOption carries threshold, frequency and randomCap for the
                            // placement that was loaded.
                            if (!shouldSkip(currentActivity, activePlacement, activeOption.threshold, activeOption.frequency, activeOption.randomCap)) {
                                recordAndShow(currentActivity, activeOption.type, activePlacement);
                            }
                        }
                    }

                    // Invalid-request and no-fill errors move the waterfall on; other errors only
                    // clear the load guard and keep the current placement.
                    @Override
                    public void onAdFailedToLoad(LoadAdError loadAdError) {
                        Log.i("secret",loadAdError.getMessage());
                        admobAd = null;
                        loading = false;
                        if (loadAdError.getCode() == AdRequest.ERROR_CODE_INVALID_REQUEST || loadAdError.getCode()==AdRequest.ERROR_CODE_NO_FILL) {
                            // mark this placement as exhausted for today and try the next one
                            SharedPreferences.Editor editor = currentActivity.getSharedPreferences("leicesternicotine", Context.MODE_PRIVATE).edit();
                            String currentDate = new Date(System.currentTimeMillis()).toString();
                            if( currentDate == null) {
                                Format dateFormatter = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
                                currentDate =  dateFormatter.format(new java.util.Date());
                            }
                            currentDate = currentDate.replace(separator, "");
                            currentDate= "overseas"+currentDate+activePlacement;
                            // Writing 9999 as today's impressions makes the waterfall pass over
                            // this placement whenever its showCap limit is 9999 or less. The key
                            // holds the date, so the placement is eligible again on the next day.
                            editor.putLong(currentDate, 9999);
                            editor.apply();
                            // The retry runs with the arguments of the last selectPlacement call.
                            // For placements A, B and C with A failing, A reads as 9999
                            // impressions today, so B loads next if its own counts allow it.
                            selectPlacement(currentActivity,primaryUnit,primaryConfig,secondUnit,secondConfig,thirdUnit,thirdConfig,showOnLoad);

                        }
                    }
                };

                // The load runs on the saved activity with the unit id recorded above.
                InterstitialAd.load(adActivity,activeUnitId, adRequest,interstitialAdLoadCallback);
            } else if (activeType.equals(facebookType)) {
                // Audience Network's ad object is created before its listener and is what isReady
                // later asks about.
                facebookAd = new com.facebook.ads.InterstitialAd(adActivity, activeUnitId);

                InterstitialAdListener interstitialAdListener = new InterstitialAdListener() {
                    @Override
                    public void onInterstitialDisplayed(Ad ad) {

                        showing = false;
                    }

                    // Dismissal drops the ad object, so the next showAd loads a new one.
                    @Override
                    public void onInterstitialDismissed(Ad ad) {
                        showing = false;
                        facebookAd = null;
                    }



                    // Any error clears both guards and drops the ad object; only the listed error
                    // codes mark the placement and move on to the next.
                    @Override
                    public void onError(Ad ad, AdError adError) {

                        showing = false;
                        loading = false;
                        facebookAd = null;
                        System.out.println(adError.getErrorMessage());
                        if (showErrors) {
                            Toast.makeText(currentActivity, adError.getErrorMessage(), Toast.LENGTH_LONG).show();
                        }
                        if (adError.getErrorCode() == 1001
                                || adError.getErrorCode() == 1002
                                || adError.getErrorCode() == 1011
                                || adError.getErrorCode() == 1012
                                || adError.getErrorCode() == 1203
                        ){
                            // mark this placement as exhausted for today and try the next one
                            SharedPreferences.Editor editor = currentActivity.getSharedPreferences("leicesternicotine", Context.MODE_PRIVATE).edit();
                            String currentDate = new Date(System.currentTimeMillis()).toString();
                            if( currentDate == null) {
                                Format dateFormatter = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
                                currentDate =  dateFormatter.format(new java.util.Date());
                            }
                            currentDate = currentDate.replace(separator, "");
                            currentDate= "overseas"+currentDate+activePlacement;
                            // Writing 9999 as today's impressions has the same effect as in the
                            // AdMob branch: the placement is passed over where showCap is 9999 or
                            // less, until the date changes.
                            editor.putLong(currentDate, 9999);
                            editor.apply();

                            // Retries with the last selectPlacement arguments and its show-on-load
                            // setting.
                            selectPlacement(currentActivity,primaryUnit,primaryConfig,secondUnit,secondConfig,thirdUnit,thirdConfig,showOnLoad);

                        }
                    }

                    @Override
                    public void onAdLoaded(Ad ad) {

                        loading = false;
                        // As with AdMob, a show on arrival is subject to shouldSkip and adds one
                        // to the request counter.
                        if (showOnLoad) {
                            currentActivity.getSharedPreferences("leicesternicotine", Context.MODE_PRIVATE);

                            if (!shouldSkip(currentActivity, activePlacement, activeOption.threshold, activeOption.frequency, activeOption.randomCap)) {
                                recordAndShow(currentActivity, activeOption.type, activePlacement);
                            }
                        }
                    }

                    @Override
                    public void onAdClicked(Ad ad) {
                        // Clicks go to the same two daily counters as the AdMob click handler; the
                        // ad object is then dropped so it is not shown again.
                        SharedPreferences prefs = currentActivity.getSharedPreferences("leicesternicotine", Context.MODE_PRIVATE);
                        SharedPreferences.Editor editor = prefs.edit();
                        String currentDate = new Date(System.currentTimeMillis()).toString();
                        if( currentDate == null) {
                            Format dateFormatter = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
                            currentDate =  dateFormatter.format(new java.util.Date());
                        }
                        currentDate = currentDate.replace(separator, "");
                        currentDate= "libyan"+currentDate+shownPlacement;
                        long clickCount = prefs.getLong(currentDate, 0);
                        editor.putLong(currentDate, ++clickCount);
                        currentDate = new Date(System.currentTimeMillis()).toString();
                        if( currentDate == null) {
                            Format dateFormatter = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
                            currentDate =  dateFormatter.format(new java.util.Date());
                        }
                        currentDate = currentDate.replace(separator, "");
                        currentDate= "libyan"+currentDate+prefs.getString("navaneetnavnit",emptyText);
                        clickCount = prefs.getLong(currentDate, 0);
                        editor.putLong(currentDate, ++clickCount);
                        editor.apply();
                        facebookAd = null;
                        showing = false;
                    }

                    @Override
                    public void onLoggingImpression(Ad ad) {

                        showing = false;
                    }
                };
                com.facebook.ads.InterstitialAd.InterstitialLoadAdConfig loadAdConfig = facebookAd.buildLoadAdConfig().withAdListener(interstitialAdListener).build();

                facebookAd.loadAd(loadAdConfig);

            } else if (activeType.equals(unityType)) {
                // unit id is "<game id>#<placement id>"
                String[] adUnitData = activeUnitId.split("#");
                // Both parts are cleared first, so a unit id that fails the check leaves no id
                // from an earlier load.
                unityGameId = "";
                unityPlacementId = "";
                // Any unit id that does not split into exactly two parts stops here, before any
                // SDK call, and ends the load so that a later one can start.
                if (adUnitData.length != 2) {
                    loading = false;
                    return;
                }
                unityGameId = adUnitData[0];
                unityPlacementId = adUnitData[1];


                // Kept in a field because recordAndShow passes it to UnityAds.show and isReady
                // checks that it exists.
                unityShowListener = new IUnityAdsShowListener() {
                    @Override
                    public void onUnityAdsShowFailure(String s, UnityAds.UnityAdsShowError unityAdsShowError, String s1) {

                        showing = false;
                    }

                    @Override
                    public void onUnityAdsShowStart(String s) {

                        // A Unity ad plays once, so isReady reports false and the next showAd
                        // loads a new one.
                        unityLoaded = false;
                        showing = false;
                    }

                    // Unity clicks are added to the same two daily click counters as the other
                    // networks.
                    @Override
                    public void onUnityAdsShowClick(String s) {
                        showing = false;
                        SharedPreferences prefs = currentActivity.getSharedPreferences("leicesternicotine", Context.MODE_PRIVATE);
                        SharedPreferences.Editor editor = prefs.edit();
                        String currentDate = new Date(System.currentTimeMillis()).toString();
                        if( currentDate == null) {
                            Format dateFormatter = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
                            currentDate =  dateFormatter.format(new java.util.Date());
                        }
                        currentDate = currentDate.replace(separator, "");
                        currentDate= "libyan"+currentDate+shownPlacement;
                        long clickCount = prefs.getLong(currentDate, 0);
                        editor.putLong(currentDate, ++clickCount);
                        currentDate = new Date(System.currentTimeMillis()).toString();
                        if( currentDate == null) {
                            Format dateFormatter = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
                            currentDate =  dateFormatter.format(new java.util.Date());
                        }
                        currentDate = currentDate.replace(separator, "");
                        currentDate= "libyan"+currentDate+prefs.getString("navaneetnavnit",emptyText);
                        clickCount = prefs.getLong(currentDate, 0);
                        editor.putLong(currentDate, ++clickCount);
                        editor.apply();

                    }

                    @Override
                    public void onUnityAdsShowComplete(String s, UnityAds.UnityAdsShowCompletionState unityAdsShowCompletionState) {

                        showing = false;
                    }
                };
                // Created before initialization, since the initialization callback passes it to
                // UnityAds.load.
                final IUnityAdsLoadListener unityAdsLoadListener = new IUnityAdsLoadListener() {

                    @Override
                    public void onUnityAdsFailedToLoad(String placementId, UnityAds.UnityAdsLoadError error, String message) {
                        // A failed Unity load only clears the load guard; unlike the other
                        // networks it does not mark the placement or retry the waterfall.
                        loading = false;
                        Log.e("UnityAdsExample", "Unity Ads failed to load ad for " + placementId + " with error: [" + error + "] " + message);
                    }

                    @Override
                    public void onUnityAdsAdLoaded(String s) {
                        // Sets the flag isReady reads for Unity ads; it is cleared again when a
                        // Unity ad starts playing.
                        unityLoaded = true;
                        loading = false;
                        if (showOnLoad) {
                            if (!shouldSkip(currentActivity, activePlacement, activeOption.threshold, activeOption.frequency, activeOption.randomCap)) {
                                // recordAndShow counts the impression.
                                recordAndShow(currentActivity, activeOption.type, activePlacement);
                            }
                        }
                    }
                };

                IUnityAdsInitializationListener unityAdsInitializationListener = new IUnityAdsInitializationListener() {
                    @Override
                    public void onInitializationComplete() {
                        // The load starts only after the SDK reports successful initialization,
                        // using the placement half of the unit id.
                        UnityAds.load(unityPlacementId, unityAdsLoadListener);
                    }

                    @Override
                    public void onInitializationFailed(UnityAds.UnityAdsInitializationError unityAdsInitializationError, String s) {

                        // A failed initialization clears the load guard so a later call can try
                        // again.
                        loading = false;
                    }
                };

                // Unity is initialized on every Unity load with the game-id half; the boolean
                // argument is the SDK's test-mode flag, passed as false.
                UnityAds.initialize(adActivity, unityGameId, false, unityAdsInitializationListener);
            } else {
                //unknown ad type set
                loading = false;
                if (showErrors) {
                    Toast.makeText(adContext, (adContext.getSharedPreferences("leicesternicotine", Context.MODE_PRIVATE)).getString("mansfield",emptyText), Toast.LENGTH_LONG).show();
                }

            }
        } catch (Exception deep) {
            // Any exception from setting up a load clears the guard, so a later call can start a
            // new load.
            loading = false;
            System.out.println(deep.getMessage());
            Log.e("wamika", deep.getMessage() + errorSuffix);

            if (showErrors) {
                Toast.makeText(adContext, deep.getMessage(), Toast.LENGTH_LONG).show();
            }
        }

    }

    /**
     * True only when the system reports an active network that is connected; it does not check
     * that a server can be reached.
     */
    private static boolean isOnline(Activity activity) {
        ConnectivityManager cm = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo netInfo = cm.getActiveNetworkInfo();
        return netInfo != null && netInfo.isConnected();
    }





    /**
     * Decodes the bundled raw resource and stores each of its key/value lines in the shared
     * preferences file, which is where the unit ids, type strings and settings keys read by
     * initAds and the other config methods come from. IOExceptions are logged, while other
     * exceptions reach the caller.
     */
    public static void loadRawConfig(Activity activity) {

        SharedPreferences prefs = activity.getSharedPreferences("leicesternicotine", Context.MODE_PRIVATE);

        BufferedReader reader = null;
        try {

            // The resource is read as text through the default charset, in one read into a buffer
            // sized by the stream's available count.
            InputStream json = activity.getResources().openRawResource(R.raw.manikandan);
            reader = new BufferedReader(new InputStreamReader(json));

            char[] bytes = new char[json.available()];
            reader.read(bytes);


            reader.close();
            // The key passed to decodeXor is itself the hex text that xorHex makes from two fixed
            // strings, so its chars are hex digits, not the strings' own chars.
            String xorCripted = (new String(bytes));
            // the XOR key is derived from the package name
            xorCripted = decodeXor(xorCripted, xorHex("com.hd.black.wallpaper.best.blackwallpapers.nicewallpapergoogle", "repapllawecin.srepapllawkcalb.tseb.repapllaw.kcalb.dh.moc"));

            SharedPreferences.Editor editor = prefs.edit();
            // Each decoded line stands for one preference entry.
            String[] entries = xorCripted.split("\n");
            for (int i = 0; i < entries.length; i++) {

                // Splitting on double quotes, a line such as "key":"value" yields empty, key,
                // colon, value, so index 1 is the key and index 3 the value.
                String[] line = entries[i].split("\"");

                // Lines with fewer than four parts, such as braces or blank lines, are skipped; a
                // repeated key keeps the last value.
                if(line.length > 3) {

                    editor.putString(line[1], line[3]);
                }
            }

            // One apply writes every decoded entry together.
            editor.apply();

        }catch (IOException e) {
            Log.e("ContentValues", e.getMessage());
        }finally {
            if (reader != null) {
                try {
                    reader.close();
                } catch(IOException e){
                    Log.e("ContentValues", e.getMessage());
                }
            }
        }

    }


    /**
     * Parses the local settings JSON, decides for this run whether ads are allowed and whether
     * error toasts are shown, then runs selectPlacement with three placement ids from preferences.
     * It needs "accuracy" to hold AdSettings JSON; start and initAds make sure of this through
     * saveConfig when no version is stored.
     */
    private static void loadSettings(final Activity activity) {

        SharedPreferences prefs = activity.getSharedPreferences("leicesternicotine", Context.MODE_PRIVATE);

        String preB =  prefs.getString("accuracy",emptyText);
        Gson gson = new Gson();

        AdSettings conf = gson.fromJson(preB, AdSettings.class);





        Random random = new Random();
        // random_int runs from 1 to 100, so cheque acts as a percentage: with cheque 30, draws 1
        // to 30 allow ads and 31 to 100 turn them off. A cheque of 100 or more always allows them
        // and 0 or less never does.
        int random_int = random.nextInt(100) + 1;
        if(random_int > conf.cheque ) {
            allowAds = false;
        }else {
            allowAds = true;
        }

        String current = prefs.getString("algebra",emptyText);
        // Error toasts turn on only when the settings' happened value equals the "algebra"
        // preference.
        if (conf.happened.equals(current)){
            showErrors=true;

        }else{
            showErrors=false;

        }



        // The three placement ids come from unit-id preferences also used for caps in initAds, so
        // shouldSkip finds a cap under "counseling" plus each placement.
        String aid1 = prefs.getString("ticket",emptyText);
        String aid2  = prefs.getString("coursework",emptyText);
        String aid3  = prefs.getString("pals",emptyText);

        // The waterfall order is "coursework", then "ticket", then "pals", paired with the first,
        // second and third option strings of the settings.
        selectPlacement(activity,aid2 ,conf.arsenal11 ,aid1 , conf.arsenal12 ,aid3 ,conf.arsenal13 , forceShow);




    }


    /**
     * Set by showAd just before it calls recordAndShow.
     */
    private static Activity lastActivity;

}
