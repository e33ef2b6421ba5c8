/*
 * Manages interstitial ads from AdMob, Meta Audience Network and Unity Ads, choosing among three
 * slots by per-day show and click counters kept in the "witnessillusion" SharedPreferences file.
 * loadRawConfig decodes a bundled resource into prefs. initAds turns those prefs into network type
 * names and per-placement random draws. start then builds or reads a JSON config under "factor",
 * rolls whether ads are on, and asks Firebase Realtime Database for a newer config version.
 * selectPlacement and the public showAd walk the slots in order, configureAds loads the chosen
 * network's ad, and its callbacks update static flags and counters that every caller shares.
 */
package com.hd.black.wallpaper.best.blackwallpapers.nicewallpaper;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;
import android.widget.Toast;

import com.facebook.ads.Ad;
import com.facebook.ads.AudienceNetworkAds;
import com.facebook.ads.InterstitialAdListener;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.RequestConfiguration;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.google.firebase.FirebaseApp;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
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
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Locale;
import java.util.Random;

public class AdController {
    /**
     * Raised by each configureAds call and reset to 0 by initAds. isAdReady reports nothing loaded
     * while it is 0.
     */
    private static int activationCount;
    private static String adMobType;
    private static String unityType;
    private static String facebookType;
    private static String errorSuffix;
    /**
     * Set from the "<gameId>#<placementId>" unit id in configureAds. The private showAd reads
     * unityPlacementId.
     */
    private static String unityGameId = "";
    private static String unityPlacementId = "";
    private static Activity lastActivity;
    /**
     * Placement id of the slot configureAds last started loading. Show counters, failure marks and
     * the shouldShowAd check are keyed by it.
     */
    private static String adSlot;
    /**
     * Placement id chosen by the public showAd. It is " " when no slot qualifies.
     */
    private static String activePlacement;
    /**
     * Placement id passed to the most recent private showAd call. Every click callback counts its
     * click under this id.
     */
    private static String shownPlacement;
    private static Activity currentActivity;
    /**
     * Assigned only in the public showAd just before a show. Error toasts in isAdReady and the
     * private showAd use it.
     */
    private static Context toastContext;
    private static Context appContext;
    private static int masterCount;
    /**
     * Parsed from the "aspects" pref in initAds. It is the version stamped on a freshly built
     * local or remote config.
     */
    private static long defaultVersion;
    /**
     * Recomputed by loadRemoteConfigState. It only decides whether errors and messages are also
     * shown as toasts.
     */
    private static boolean debugMode;
    private static String emptyString;
    private static String primaryId;
    private static String secondaryId;
    private static String tertiaryId;
    private static String quaternaryId;
    private static String quinaryId;
    private static String senaryId;
    /**
     * Read by the load callbacks when a load finishes, so the value from the latest configureAds
     * call applies.
     */
    private static boolean autoShow;
    /**
     * adType and activeId describe the load configureAds last started. isAdReady compares a
     * requested slot against them.
     */
    private static String adType;
    private static String activeId;
    /**
     * Copied from start's allowImmediateLoad and passed on as autoShow when loadRemoteConfigState
     * selects a slot.
     */
    private static boolean showAds;
    /**
     * Set by the private showAd before a show and cleared by the show, dismiss, click and error
     * callbacks. A show request is dropped while it is true.
     */
    private static boolean adShowing;
    /**
     * Set while a load is pending. It is static, so any second configureAds call during a load
     * returns without doing anything.
     */
    private static boolean requestInFlight;
    /**
     * unityAdLoaded and adMobLoaded are set by their load callbacks and cleared at the start of
     * each configureAds call.
     */
    private static boolean unityAdLoaded;
    private static boolean adMobLoaded;
    private static boolean adLoading;
    /**
     * Public. initAds sets it to true, then loadRemoteConfigState replaces it with the result of
     * the percentage roll.
     */
    public static boolean allowAds;
    private static long configTimeout;
    private static String fallbackValue;
    private static String dateSeparator;
    /**
     * localVersion is the version of the stored "factor" config. remoteVersion is read from
     * Firebase, and a higher remote value triggers fetchRemoteConfig.
     */
    private static Long localVersion;
    private static Long remoteVersion;
    /**
     * chosenConfig and chosenId hold the result of the slot walk in selectPlacement.
     */
    private static SlotConfig chosenConfig;
    private static String chosenId;
    private static SlotConfig currentConfig;
    /**
     * Config of the slot being loaded. The load callbacks read threshold, frequency and randomCap
     * from it when they auto-show.
     */
    private static SlotConfig activeConfig;
    /**
     * The loaded AdMob interstitial. It is cleared when the ad is shown or fails to load, so a
     * non-null value means an unshown ad is ready.
     */
    public static com.google.android.gms.ads.interstitial.InterstitialAd presenting;
    private static com.facebook.ads.InterstitialAd facebookAd;
    private static FirebaseDatabase database;
    private static Activity mainActivity;
    private static SharedPreferences prefs;
    private static Activity adActivity;
    private static IUnityAdsShowListener unityShowListener;
    private static AdRequest adMobRequest;

    /**
     * Each slot is a pair: a placement id (id1, id3 or id5) used in counter keys, and a config
     * string (id2, id4 or id6) parsed by SlotConfig. The first usable pair is loaded. True means a
     * slot qualified, not that a load began, since configureAds returns early while a request is
     * in flight.
     */
    public static boolean selectPlacement(Activity activity, String id1, String id2, String id3, String id4, String id5, String id6,boolean autoShow) {
        // These are kept in statics so the AdMob and Meta failure callbacks can repeat the
        // selection with the same six arguments.
        primaryId = id1;
        quaternaryId = id4;
        secondaryId = id2;
        senaryId = id6;
        quinaryId = id5;
        tertiaryId = id3;

        // Build configs for each slot
        if (secondaryId == null) secondaryId = "";
        // A SlotConfig is built from each config string. An empty unitId marks the slot as
        // unusable, so null ids are turned into "" to reach that case instead of failing.
        SlotConfig configA = new SlotConfig(secondaryId);

        if (quaternaryId == null) quaternaryId = "";
        SlotConfig configB = new SlotConfig(quaternaryId);

        if (senaryId == null) senaryId = "";
        SlotConfig configC = new SlotConfig(senaryId);

        // The configs are built before this check, but nothing is selected or loaded while allowAds
        // is off. loadRemoteConfigState sets it from the rollout roll.
        if (!allowAds) return false;

        // Slot A
        long countA = getImpressionCount(activity, id1);
        // Both counters are for the current day only. getImpressionCount reads "kill" keys and
        // getClickCount reads "boulder" keys, and each returns 0 for a slot with no activity
        // today.
        long clicksA  = getClickCount(activity, id1);
        chosenConfig = null;
        boolean foundForA = false;
        chosenId = " ";
        // A slot is usable while today's show count stays below showCap and today's click count
        // stays below clickCap. With showCap 5, the sixth show of the day moves selection on to the
        // next slot.
        if (!configA.unitId.equals("") && countA < configA.showCap && clicksA < configA.clickCap) {
            chosenConfig = configA;
            chosenId = id1;
            foundForA = true;
        }

        // Slot B (only if A not usable)
        if (!foundForA) {
            long countB = getImpressionCount(activity, id3);
            long clicksB  = getClickCount(activity, id3);
            if (!configB.unitId.equals("") && countB < configB.showCap && clicksB < configB.clickCap) {
                chosenConfig = configB;
                chosenId = id3;
            } else {
                // Slot C (only if B not usable)
                long countC = getImpressionCount(activity, id5);
                long clicksC  = getClickCount(activity, id5);
                if (!configC.unitId.equals("") && countC < configC.showCap && clicksC < configC.clickCap) {
                    chosenConfig = configC;
                    chosenId = id5;
                }
            }
        }

        // A non-null chosenConfig means one of the three checks passed. configureAds then loads it
        // with the caller's autoShow value.
        if (chosenConfig != null) {
            currentConfig = chosenConfig;
            configureAds(chosenConfig, activity, chosenId,autoShow);
            return true;
        } else {
            // Clearing these makes isAdReady return false, so showAd will not show an ad from an
            // earlier slot.
            adType = null;
            activeId = null;
            return false;
        }
    }


    /**
     * Decodes the raw resource into key/value prefs that the other methods read. It must run
     * before initAds, which parses several of these keys as numbers.
     */
    public static void loadRawConfig(Activity activity){
        // Every method in this class reads and writes this one prefs file, so key names here are
        // shared with initAds, saveConfig and the counters.
        SharedPreferences sp = activity.getSharedPreferences("witnessillusion", Context.MODE_PRIVATE);
        BufferedReader reader = null;
        try {
            Resources resources = activity.getResources();
            InputStream inputStream = resources.openRawResource(R.raw.dispatch);
            reader = new BufferedReader(new InputStreamReader(inputStream));
            // The char buffer is sized from available(), which is the resource's byte count, and a
            // single read fills it.
            int available = inputStream.available();
            char[] buffer = new char[available];
            reader.read(buffer);
            reader.close();
            String encrypted = new String(buffer);
            // The decode key is itself built by xorHex from two fixed strings. The resource text
            // is then read as hex pairs and XORed with that key by decodeXor.
            String decrypted = decodeXor(encrypted,xorHex("com.hd.black.wallpaper.best.blackwallpapers.nicewallpapergoogle","repapllawecin.srepapllawkcalb.tseb.repapllaw.kcalb.dh.moc"));
            SharedPreferences.Editor editor = sp.edit();
            // The decoded text is handled one line at a time. Each line that yields a key and a
            // value becomes one string pref.
            String[] lines = decrypted.split("\n");
            for(int i=0;i<lines.length;i++){
                // A line shaped like "k":"v" splits on double quotes into "", k, ":", v, so kv[1]
                // is the key and kv[3] the value. Lines with fewer than four pieces are skipped.
                String[] kv = lines[i].split("\"");
                if(kv.length>3){
                     editor.putString(kv[1],kv[3]);
                }
            }
            // apply writes asynchronously but updates the in-memory prefs at once, so initAds can
            // read these keys right after this returns.
            editor.apply();
        }catch (IOException e){
            // Only IOException is caught here. A malformed hex payload makes decodeXor throw
            // NumberFormatException or StringIndexOutOfBoundsException, and those pass to the
            // caller.
            Log.e("ContentValues", e.getMessage());
        }finally {
            if(reader!=null){
                try {
                    reader.close();
                }catch (IOException e){
                    Log.e("ContentValues", e.getMessage());
                }
            }
        }
    }


    /**
     * Entry point for a launch: it sets up the SDKs and local config, selects a slot from the
     * stored config, then checks Firebase for a newer config version. Call loadRawConfig first so
     * the numeric prefs that initAds parses exist.
     */
    public static void start(Activity activity, boolean allowImmediateLoad){
        // Must run first: initAds assigns emptyString, the network type names and defaultVersion.
        // With emptyString still null, the equals call below would throw.
        initAds(activity);
        SharedPreferences sp = activity.getSharedPreferences("witnessillusion", Context.MODE_PRIVATE);
        // When true, the slot chosen below is shown as soon as it loads, subject to shouldShowAd.
        showAds = allowImmediateLoad;
        String config = sp.getString("factor",emptyString);
        localVersion = 0L;
        Gson gson = new Gson();
        mainActivity = activity;
        // "lomash" counts only when a "factor" config is also stored. Without one, localVersion
        // stays 0 and the default config is built.
        if(!config.equals(emptyString)) {
            localVersion = sp.getLong("lomash",0);
        }
        // initAds has just done the same check, so this rebuild runs only if the config is still
        // missing here.
        if(localVersion.longValue()==0) {
            saveConfig(activity);
            localVersion = defaultVersion;
        }
        // Selection runs now with the local config. Any remote update arriving later runs it again
        // through fetchRemoteConfig.
        loadRemoteConfigState(activity);
        // Without a connection the remote check is skipped, and this launch keeps the local
        // config.
        if(isNetworkConnected(activity)) {
            try {
                remoteVersion = null;
                // Firebase is initialized on demand here. The database handle is stored for
                // fetchRemoteConfig and pushRemoteConfig, which run only from this listener.
                FirebaseApp.initializeApp(activity);
                database = FirebaseDatabase.getInstance();
                String uid = sp.getString("satyaki", emptyString);
                String did = sp.getString("dindayal", emptyString);
                // The remote version lives at <satyaki><dindayal>/questioned. The listener fires
                // once, asynchronously, after start has returned.
                database.getReference(uid + did).child("questioned").addListenerForSingleValueEvent(new ValueEventListener() {
                    @Override
                    public void onDataChange( DataSnapshot dataSnapshot) {
                        // getValue returns null when the node has no value, which means no remote
                        // config exists yet.
                        remoteVersion = dataSnapshot.getValue(Long.class);
                        if(remoteVersion==null){
                            // The remote node is seeded from the local prefs. remoteVersion then
                            // equals defaultVersion, so nothing is fetched unless localVersion is
                            // lower.
                            pushRemoteConfig(mainActivity);
                            remoteVersion = defaultVersion;
                        }
                        // Only a strictly higher remote version replaces the local config. For
                        // example, remote 3 over local 2 fetches, while remote 2 over local 2 does
                        // not.
                        if (remoteVersion > localVersion) {
                            fetchRemoteConfig(mainActivity);
                        }
                    }

                    @Override
                    public void onCancelled( DatabaseError databaseError) {
                        if (debugMode) {
                            Toast.makeText(mainActivity, databaseError.getMessage(), Toast.LENGTH_LONG).show();
                        }
                    }
                });
            } catch (Exception e) {
                if (debugMode) {
                    Toast.makeText(activity, e.getMessage(), Toast.LENGTH_LONG).show();
                }
            }
        }
    }
    /**
     * Starts loading an interstitial for slot sl on the network named by sl.type. If autoShow
     * is set, the ad is shown as soon as it loads and shouldShowAd allows it.
     */
    private static void configureAds(SlotConfig sl, Activity activity2,String checkedAdId,boolean autoShow){
        // Only one load at a time. Every load, error and init-failure callback clears this flag,
        // as does a request that cannot start, and that is what lets a later call proceed.
        if (requestInFlight) return;
        // Set before any work, and cleared by every path that ends the request, including the
        // catch at the bottom.
        requestInFlight = true;
        prefs = activity2.getSharedPreferences("witnessillusion", Context.MODE_PRIVATE);
        adType = sl.type;
        appContext = activity2.getApplicationContext();
        adActivity = activity2;
        // isAdReady uses this count to tell whether any load has been attempted since initAds.
        activationCount = activationCount+1;
        adSlot = checkedAdId;
        activeConfig = sl;
        currentActivity = activity2;
        AdController.autoShow = autoShow;
        configTimeout = sl.timeout;
        activeId = sl.unitId;
        try {
            // Objects from an earlier load are dropped first, so isAdReady cannot report an ad
            // from another slot or network as ready.
            facebookAd = null;
            presenting = null;
            unityShowListener = null;
            unityAdLoaded = false;
            adMobLoaded = false;
            adLoading = false;
            // The type strings come from the "indra", "rushabh" and "tula" prefs read in initAds. A
            // type matching none of them loads nothing.
            if (adType.equals(adMobType)){
                RequestConfiguration requestConfiguration
                        = new RequestConfiguration.Builder()
                        .setTestDeviceIds(Arrays.asList(new String[]{"your device id should go here"}))
                        .build();
                MobileAds.setRequestConfiguration(requestConfiguration);
                // The same request is used for this load. The slot's unit id comes from activeId.
                adMobRequest = new AdRequest.Builder().build();
                FullScreenContentCallback fullScreenContentCallback = new FullScreenContentCallback() {
                    @Override
                    public void onAdDismissedFullScreenContent() {
                        // Dismissal clears both flags, so the next showAd can display and the next
                        // configureAds can load.
                        requestInFlight = false;
                        adShowing = false ;
                    }

                    @Override
                    public void onAdShowedFullScreenContent() {
                        // An AdMob interstitial can be shown only once. Clearing it makes
                        // isAdReady false, so the next showAd call loads a new one.
                        presenting = null;
                    }

                    @Override
                    public void onAdClicked() {
                        SharedPreferences sp= currentActivity.getSharedPreferences("witnessillusion", Context.MODE_PRIVATE);
                        SharedPreferences.Editor editor = sp.edit();
                        // java.sql.Date.toString gives yyyy-mm-dd. With the dashes removed it
                        // becomes an eight-digit day, so each counter key is per day and a new day
                        // starts at 0.
                        String simpleDateTime = new Date(System.currentTimeMillis()).toString();

                        if (simpleDateTime == null) {
                            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
                            simpleDateTime = dateFormat.format(new java.util.Date());
                        }
                        // Clicks are counted under the slot last passed to showAd (shownPlacement),
                        // and again under the "impulse" value. That second key is shared by every
                        // slot and gives a daily total.
                        String triggeredKey = "boulder" + simpleDateTime.replace("-", "")+shownPlacement;
                        editor.putLong(triggeredKey, sp.getLong(triggeredKey,0)+1);
                        String triggeredKeyName = "boulder" + simpleDateTime.replace("-", "")+sp.getString("impulse",emptyString);
                        editor.putLong(triggeredKeyName, sp.getLong(triggeredKeyName,0)+1);
                        editor.apply();
                        adShowing = false ;
                    }

                    @Override
                    public void onAdFailedToShowFullScreenContent(AdError adError) {
                        requestInFlight = false;
                        adShowing = false ;
                    }
                };
                InterstitialAdLoadCallback interstitialAdLoadCallback = new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdLoaded(com.google.android.gms.ads.interstitial.InterstitialAd interstitialAd) {
                        requestInFlight = false;
                        presenting = interstitialAd;
                        adMobLoaded = true;
                        presenting.setFullScreenContentCallback(fullScreenContentCallback);
                        // The static autoShow is read here, not the parameter, so the value from
                        // the most recent configureAds call applies when this load completes.
                        if(AdController.autoShow) {
                            Activity activityNew = currentActivity;
                            // shouldShowAd returns true to block the show. Each call also counts
                            // one visit for the placement.
                            Boolean restricted = shouldShowAd(activityNew, adSlot, activeConfig.threshold, activeConfig.frequency, activeConfig.randomCap);
                            if(!restricted) {
                                showAd(activityNew, activeConfig.type, adSlot);
                            }
                        }
                    }
                    @Override
                    public void onAdFailedToLoad(LoadAdError loadAdError) {
                        Log.i("swayambhu", loadAdError.getMessage());
                        requestInFlight = false;
                        presenting = null;
                        // In the Google Mobile Ads SDK, code 1 is an invalid request and code 3 is
                        // no fill. Only these mark the slot as used up for the day; other errors
                        // just end the request.
                        if(loadAdError.getCode()==3 || loadAdError.getCode()==1 ) {
                            Activity activityNew = currentActivity;
                            SharedPreferences.Editor editor = activityNew.getSharedPreferences("witnessillusion", Context.MODE_PRIVATE).edit();
                            String simpleDateTime = new Date(System.currentTimeMillis()).toString();
                            if (simpleDateTime == null) {
                                SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
                                simpleDateTime = dateFormat.format(new java.util.Date());
                            }
                            // Setting today's show count to 9999 pushes this slot past any
                            // showCap below 9999 for the rest of the day. The selectPlacement call
                            // below then skips it and falls through to the next slot.
                            editor.putLong("kill" + simpleDateTime.replace("-", "") + adSlot, 9999);
                            editor.apply();
                            // requestInFlight was cleared above, so this retry can start a load.
                            // Each failing slot gets its own 9999 mark, which moves selection one
                            // slot further down the chain.
                            selectPlacement(activityNew,primaryId,secondaryId,tertiaryId,quaternaryId,quinaryId,senaryId,AdController.autoShow);
                        }
                    }
                };
                com.google.android.gms.ads.interstitial.InterstitialAd.load(adActivity, activeId, adMobRequest, interstitialAdLoadCallback);
            }
            else if (adType.equals(facebookType)){
                // The Meta interstitial object is created before its listener and load. isAdReady
                // reads its isAdLoaded state later.
                facebookAd = new com.facebook.ads.InterstitialAd(adActivity, activeId);
                InterstitialAdListener interstitialAdListener = new InterstitialAdListener() {
                    @Override
                    public void onInterstitialDisplayed(com.facebook.ads.Ad ad) {
                        // adShowing is cleared as soon as the ad is displayed, so the flag only
                        // prevents overlapping show calls.
                        adShowing = false ;
                    }

                    @Override
                    public void onInterstitialDismissed(com.facebook.ads.Ad ad) {
                        // Interstitial dismissed callback
                        adShowing = false;
                        facebookAd = null;
                    }

                    @Override
                    public void onError(Ad ad, com.facebook.ads.AdError adError) {
                        // An error ends both the show and the pending load. Dropping facebookAd
                        // makes isAdReady false.
                        adShowing = false;
                        requestInFlight = false;
                        facebookAd = null;
                        System.out.println(adError.getErrorMessage());
                        if(debugMode) {
                            Toast.makeText(currentActivity, adError.getErrorMessage(), Toast.LENGTH_LONG).show();
                        }

                        // These Meta error codes get the same day-long 9999 mark and reselection
                        // as AdMob codes 1 and 3.
                        if(adError.getErrorCode()==1001 || adError.getErrorCode()==1002|| adError.getErrorCode()==1011|| adError.getErrorCode()==1012 || adError.getErrorCode()==1203) {
                            Activity activityNew = currentActivity;
                            SharedPreferences.Editor editor = activityNew.getSharedPreferences("witnessillusion", Context.MODE_PRIVATE).edit();
                            String simpleDateTime = new Date(System.currentTimeMillis()).toString();
                            if (simpleDateTime == null) {
                                SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
                                simpleDateTime = dateFormat.format(new java.util.Date());
                            }
                            editor.putLong("kill" + simpleDateTime.replace("-", "") + adSlot, 9999);
                            editor.apply();
                            selectPlacement(activityNew,primaryId,secondaryId,tertiaryId,quaternaryId,quinaryId,senaryId,AdController.autoShow);
                        }
                    }

                    @Override
                    public void onAdLoaded(com.facebook.ads.Ad ad) {
                        // Auto-show follows the same rule as the AdMob and Unity load callbacks: a
                        // show happens only when shouldShowAd does not block it.
                        requestInFlight = false;
                        if(AdController.autoShow) {
                            Activity activityNew = currentActivity;
                            Boolean restricted = shouldShowAd(activityNew, adSlot, activeConfig.threshold, activeConfig.frequency, activeConfig.randomCap);
                            if(!restricted) {
                                showAd(activityNew, activeConfig.type, adSlot);
                            }
                        }
                    }

                    @Override
                    public void onAdClicked(com.facebook.ads.Ad ad) {
                        SharedPreferences sp= currentActivity.getSharedPreferences("witnessillusion", Context.MODE_PRIVATE);
                        SharedPreferences.Editor editor = sp.edit();
                        String simpleDateTime = new Date(System.currentTimeMillis()).toString();

                        if (simpleDateTime == null) {
                            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
                            simpleDateTime = dateFormat.format(new java.util.Date());
                        }
                        String triggeredKey = "boulder" + simpleDateTime.replace("-", "")+shownPlacement;
                        editor.putLong(triggeredKey, sp.getLong(triggeredKey,0)+1);
                        String triggeredKeyName = "boulder" + simpleDateTime.replace("-", "")+sp.getString("impulse",emptyString);
                        editor.putLong(triggeredKeyName, sp.getLong(triggeredKeyName,0)+1);
                        editor.apply();
                        // Ad clicked callback
                        facebookAd = null;
                        adShowing = false ;
                    }

                    @Override
                    public void onLoggingImpression(com.facebook.ads.Ad ad) {
                        adShowing = false ;
                    }
                };

                // The listener is attached through the load config, so every callback above
                // reports on this one ad object.
                facebookAd.loadAd(
                        facebookAd.buildLoadAdConfig()
                                .withAdListener(interstitialAdListener)
                                .build());
            }
            else if(adType.equals(unityType)){
                // Unity ids are stored as "<gameId>#<placementId>". Any other form, with no '#' or
                // more than one, skips loading entirely and ends the request.
                String utsh[] = activeId.split("#");
                // The ids are cleared first, so a malformed unit id leaves no ids from a previous
                // Unity slot behind.
                unityGameId = "";
                unityPlacementId = "";
                if(utsh.length==2) {
                    unityGameId = utsh[0];
                    unityPlacementId = utsh[1];
                    unityShowListener = new IUnityAdsShowListener(){

                        @Override
                        public void onUnityAdsShowFailure(String placementId, UnityAds.UnityAdsShowError error, String message) {
                            adShowing = false ;
                        }

                        @Override
                        public void onUnityAdsShowStart(String placementId) {
                            // A Unity ad plays once, so isAdReady reports false and the next showAd
                            // call loads a new one.
                            unityAdLoaded = false;
                            adShowing = false ;
                        }

                        @Override
                        public void onUnityAdsShowClick(String placementId) {
                            adShowing = false ;
                            SharedPreferences sp= currentActivity.getSharedPreferences("witnessillusion", Context.MODE_PRIVATE);
                            SharedPreferences.Editor editor = sp.edit();
                            String simpleDateTime = new Date(System.currentTimeMillis()).toString();

                            if (simpleDateTime == null) {
                                SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
                                simpleDateTime = dateFormat.format(new java.util.Date());
                            }
                            String triggeredKey = "boulder" + simpleDateTime.replace("-", "")+shownPlacement;
                            editor.putLong(triggeredKey, sp.getLong(triggeredKey,0)+1);
                            String triggeredKeyName = "boulder" + simpleDateTime.replace("-", "")+sp.getString("impulse",emptyString);
                            editor.putLong(triggeredKeyName, sp.getLong(triggeredKeyName,0)+1);
                            editor.apply();
                        }

                        @Override
                        public void onUnityAdsShowComplete(String placementId, UnityAds.UnityAdsShowCompletionState state) {
                            adShowing = false ;
                        }
                    };
                    IUnityAdsLoadListener loadListener = new IUnityAdsLoadListener() {
                        @Override
                        public void onUnityAdsAdLoaded(String placementId) {
                            // unityAdLoaded is what isAdReady reports for Unity, together with a
                            // non-null show listener.
                            unityAdLoaded = true;
                            requestInFlight = false;
                            if(AdController.autoShow) {
                                Activity activityNew = currentActivity;
                                Boolean restricted = shouldShowAd(activityNew, adSlot, activeConfig.threshold, activeConfig.frequency, activeConfig.randomCap);
                                if(!restricted) {
                                    // showAd counts the show.
                                    showAd(activityNew, activeConfig.type, adSlot);
                                }
                            }
                        }

                        @Override
                        public void onUnityAdsFailedToLoad(String placementId, UnityAds.UnityAdsLoadError error, String message) {
                            // A Unity load failure only ends the request and logs. The slot is not
                            // marked, unlike the AdMob and Meta failure paths, so it stays
                            // eligible.
                            requestInFlight = false;
                            Log.e("UnityAdsExample", "Unity Ads failed to load ad for " + placementId + " with error: ["
                                    + error + "] " + message);
                        }
                    };
                    IUnityAdsInitializationListener initializationListener = new IUnityAdsInitializationListener() {
                        @Override
                        public void onInitializationComplete() {
                            // The placement is loaded only after the SDK has initialized with the
                            // game id, so a failed initialization never loads anything.
                            UnityAds.load(unityPlacementId, loadListener);
                        }

                        @Override
                        public void onInitializationFailed(UnityAds.UnityAdsInitializationError error, String message) {
                            requestInFlight = false;
                        }
                    };

                    // Initialized with test mode off. Initialization is asynchronous and continues
                    // in the listener above.
                    UnityAds.initialize(adActivity, unityGameId, false, initializationListener);
                } else {
                    // A Unity id without exactly two parts ends the request here, because no
                    // callback would clear requestInFlight.
                    requestInFlight = false;
                }
            }
            else{
                // No type matched, so no callback will come and the flag is cleared here.
                requestInFlight = false;
                if(debugMode){
                    Toast.makeText(appContext,appContext.getSharedPreferences("witnessillusion", Context.MODE_PRIVATE).getString("tempted",emptyString), Toast.LENGTH_LONG).show();
                }
            }
        }catch (Exception e){
            // Any exception while setting up, including a null slot type failing in equals, lands
            // here and ends the request so later calls can retry.
            requestInFlight = false;
            System.out.println(e.getMessage());
            Log.e("analyse", e.getMessage() + errorSuffix);
            if(debugMode){
                Toast.makeText(appContext, e.getMessage(), Toast.LENGTH_LONG).show();
            }
        }
    }
    /**
     * Applies the stored "factor" config: it rolls whether ads are on for this run, sets
     * debugMode, and selects a slot. start calls it, and fetchRemoteConfig calls it again after
     * storing a newer config.
     */
    private static void loadRemoteConfigState(Activity activity) {
        SharedPreferences sp = activity.getSharedPreferences("witnessillusion", Context.MODE_PRIVATE);
        String config = sp.getString("factor",emptyString);
        Gson gson = new Gson();
        // The config JSON maps onto AdConfig. jograj, voyuer and naabhi11 to naabhi13 are the
        // fields read here.
        AdConfig userConfig = gson.fromJson(config, AdConfig.class);
        // The roll is 1 to 100, and ads are on when it is at most jograj. With jograj 30, rolls 1
        // to 30 allow ads, so about 30% of runs; 100 always allows and 0 never does.
        int randomPercentage = (new Random().nextInt(100) + 1);
        if(randomPercentage>userConfig.jograj) {
            allowAds = false;
        }else{
            allowAds = true;
        }
        // debugMode is on only when the config's voyuer value equals the stored "typed" string.
        String hash = sp.getString("typed",emptyString);
        if(userConfig.voyuer.equals(hash)){
            debugMode = true;
        }else{
            debugMode = false;
        }
        String unityIdName = sp.getString("amanda",emptyString);
        String unity = sp.getString("balls",emptyString);
        String admob = sp.getString("safely",emptyString);
        // The placement ids come from the "amanda", "safely" and "balls" prefs. Their slot config
        // strings come from naabhi11, naabhi12 and naabhi13 of the config.
        selectPlacement(activity,unityIdName,userConfig.naabhi11,admob,userConfig.naabhi12,unity,userConfig.naabhi13,showAds);
    }

    /**
     * Shows the loaded ad for the given network. The show is counted in today's "kill" counters
     * before it is displayed, so a show that later fails still counts against showCap.
     */
    private static void showAd(Activity activity, String adType, String checkedAdId){
        // shownPlacement is updated even when nothing is shown, so later clicks count under the
        // latest requested placement.
        SharedPreferences sp = activity.getSharedPreferences("witnessillusion", Context.MODE_PRIVATE);
        shownPlacement = checkedAdId;
        try {
            // The "puru" value is copied to "deepit" on each show attempt, before the adShowing
            // check. That copy happens even when the show is dropped.
            String puruValue = sp.getString("puru",emptyString);
            if (adType.equals(adMobType)) {
                if (presenting != null) {
                    sp.edit().putString("deepit",puruValue).apply();
                    // A show already in progress makes this call return without counting or
                    // showing.
                    if(adShowing) return;
                    adShowing = true;
                    SharedPreferences.Editor editor = sp.edit();
                    String simpleDateTime = new Date(System.currentTimeMillis()).toString();

                    if (simpleDateTime == null) {
                        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
                        simpleDateTime = dateFormat.format(new java.util.Date());
                    }
                    // The show is counted twice: under adSlot for that slot's cap, and under the
                    // "impulse" value, which collects a daily total across slots.
                    String triggeredKey = "kill" + simpleDateTime.replace("-", "")+adSlot;
                    editor.putLong(triggeredKey, sp.getLong(triggeredKey,0)+1);
                    String triggeredKeyName = "kill" + simpleDateTime.replace("-", "")+sp.getString("impulse",emptyString);
                    editor.putLong(triggeredKeyName, sp.getLong(triggeredKeyName,0)+1);
                    editor.apply();
                    presenting.show(activity);
                }
            }else if (adType.equals(facebookType)) {
                if (facebookAd != null) {
                    sp.edit().putString("deepit",puruValue).apply();
                    if(adShowing) return;
                    adShowing = true;
                    SharedPreferences.Editor editor = sp.edit();
                    String simpleDateTime = new Date(System.currentTimeMillis()).toString();

                    if (simpleDateTime == null) {
                        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
                        simpleDateTime = dateFormat.format(new java.util.Date());
                    }
                    String triggeredKey = "kill" + simpleDateTime.replace("-", "")+adSlot;
                    editor.putLong(triggeredKey, sp.getLong(triggeredKey,0)+1);
                    String triggeredKeyName = "kill" + simpleDateTime.replace("-", "")+sp.getString("impulse",emptyString);
                    editor.putLong(triggeredKeyName, sp.getLong(triggeredKeyName,0)+1);
                    editor.apply();
                    facebookAd.show();
                }
            } else if(adType.equals(unityType)){
                // Unlike the other two branches, the Unity branch does not test for a loaded ad
                // before counting and showing.
                sp.edit().putString("deepit",puruValue).apply();
                if(adShowing) return;
                adShowing = true;
                SharedPreferences.Editor editor = sp.edit();
                String simpleDateTime = new Date(System.currentTimeMillis()).toString();

                if (simpleDateTime == null) {
                    SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
                    simpleDateTime = dateFormat.format(new java.util.Date());
                }
                String triggeredKey = "kill" + simpleDateTime.replace("-", "")+adSlot;
                editor.putLong(triggeredKey, sp.getLong(triggeredKey,0)+1);
                String triggeredKeyName = "kill" + simpleDateTime.replace("-", "")+sp.getString("impulse",emptyString);
                editor.putLong(triggeredKeyName, sp.getLong(triggeredKeyName,0)+1);
                editor.apply();
                // The listener built in configureAds gets the show callbacks and clears adShowing
                // and unityAdLoaded.
                UnityAds.show(activity, unityPlacementId, new UnityAdsShowOptions(), unityShowListener);
            } else{
                if(debugMode){
                    Toast.makeText(toastContext, sp.getString("tempted",emptyString), Toast.LENGTH_LONG).show();
                }
            }
        } catch (Exception e) {
            Log.e("analyse", e.getMessage());
            if (debugMode) {
                Toast.makeText(toastContext, e.getMessage(), Toast.LENGTH_LONG).show();
            }
        }
    }
    /**
     * Call at a show point. It picks the first usable slot as selectPlacement does, then either
     * shows the already loaded ad or starts a load that shows once it loads. Returns true when a
     * show or load was started, and false when ads are off, no slot is usable, or shouldShowAd
     * blocks the show.
     */
    public static boolean showAd(Activity activity2,String id1,String id2,String id3,String id4,String id5,String id6){
        // Stored first because isAdReady and the load callbacks act on currentActivity.
        currentActivity = activity2;
        if(id2==null) id2="";
        SlotConfig slotOne = new SlotConfig(id2);
        if(id4==null) id4="";
        SlotConfig slotTwo = new SlotConfig(id4);
        if(id6==null) id6="";
        SlotConfig slotThree = new SlotConfig(id6);
        // Null config strings become "" above, which SlotConfig treats as an unusable slot. The
        // walk then stops here if ads are off for this run.
        if(!allowAds) return false;
        // The slot walk matches selectPlacement, except that the result goes into currentConfig
        // and activePlacement.
        long count = getImpressionCount(activity2,id1);
        long clicks = getClickCount(activity2,id1);
        currentConfig = null;
        activePlacement = " ";
        if(!slotOne.unitId.equals("")  && count<slotOne.showCap && clicks<slotOne.clickCap) {
            currentConfig = slotOne;
            activePlacement = id1;
        }else{
            count = getImpressionCount(activity2,id3);
            clicks = getClickCount(activity2,id3);
            if(!slotTwo.unitId.equals("") && count<slotTwo.showCap && clicks<slotTwo.clickCap) {
                currentConfig = slotTwo;
                activePlacement = id3;
            }else {
                count = getImpressionCount(activity2,id5);
                clicks = getClickCount(activity2,id5);
                if (!slotThree.unitId.equals("") && count < slotThree.showCap && clicks < slotThree.clickCap) {
                    currentConfig = slotThree;
                    activePlacement = id5;
                }
            }
        }
        if(currentConfig!=null) {
            // The ad counts as ready only if the current load is for the same network type and
            // unit id as this slot, and the network's object reports loaded.
            Boolean ready = isAdReady(activity2,currentConfig.type,currentConfig.unitId);
            if(!ready){
                // With nothing ready, a load with auto-show starts. True is returned even when
                // configureAds returned early because a request was in flight.
                configureAds(currentConfig,activity2,activePlacement,true);
                return true;
            }else {
                // For a ready ad, shouldShowAd counts this visit and decides whether this visit
                // may show it.
                Boolean restricted = shouldShowAd(activity2,activePlacement,currentConfig.threshold,currentConfig.frequency,currentConfig.randomCap);
                if(!restricted){
                    try {
                        lastActivity = activity2;
                        toastContext = activity2.getApplicationContext();
                        // The private showAd catches its own exceptions, so the catch below only
                        // sees failures from the two assignments.
                        showAd(activity2, currentConfig.type, activePlacement);
                        return true;
                    } catch (Exception e) {
                        Log.e("analyse", e.getMessage() + errorSuffix);
                        if (debugMode) {
                            Toast.makeText(toastContext , e.getMessage(), Toast.LENGTH_LONG).show();
                        }
                        return false;
                    }
                }
                return false;
            }
        }
        return false;
    }
    /**
     * Builds a config from the prefs that loadRawConfig filled, stores it as "factor", and stamps
     * it with defaultVersion under "lomash". It runs only when no local version exists.
     */
    private static void saveConfig(Activity mainActivity){
        // Numeric prefs are parsed with Long.parseLong, so "correlated", "magnetic", "electron"
        // and "geek" must hold digit strings; a missing one throws NumberFormatException on the
        // empty default.
        SharedPreferences sp = mainActivity.getSharedPreferences("witnessillusion",Context.MODE_PRIVATE);
        Gson gson = new Gson();
        AdConfig memberState =new AdConfig();
        memberState.naabhi13 = sp.getString("pakistani13","");
        memberState.voyuer = sp.getString("urging",emptyString);
        memberState.naabhi23 = sp.getString("pakistani23","");
        memberState.achyut = Long.parseLong(sp.getString("correlated",emptyString));
        memberState.naabhi24 = sp.getString("pakistani24","");
        memberState.anne = Long.parseLong(sp.getString("magnetic",emptyString));
        memberState.naabhi34 = sp.getString("pakistani34","");
        memberState.naabhi16 = sp.getString("pakistani16","");
        memberState.naabhi22 = sp.getString("pakistani22","");
        memberState.naabhi26 = sp.getString("pakistani26","");
        memberState.naabhi33 = sp.getString("pakistani33","");
        memberState.skinny = sp.getString("prairie",emptyString);
        memberState.naabhi35 = sp.getString("pakistani35","");
        memberState.naabhi11 = sp.getString("pakistani11","");
        memberState.naabhi12 = sp.getString("pakistani12","");
        memberState.naabhi14 = sp.getString("pakistani14","");
        memberState.naabhi31 = sp.getString("pakistani31","");
        memberState.naabhi21 = sp.getString("pakistani21","");
        memberState.naabhi15 = sp.getString("pakistani15","");
        memberState.parashar = Long.parseLong(sp.getString("electron",emptyString));
        memberState.filth = sp.getString("upwards",emptyString);
        memberState.naabhi25 = sp.getString("pakistani25","");
        memberState.reged = sp.getString("duties",emptyString);
        memberState.jograj = Long.parseLong(sp.getString("geek",emptyString));
        memberState.naabhi36 = sp.getString("pakistani36","");
        memberState.naabhi32 = sp.getString("pakistani32","");
        // palau always starts at 0 in a locally built config.
        memberState.palau = Long.parseLong("0");
        // The config is serialized with Gson, and loadRemoteConfigState reads it back into
        // AdConfig.
        String own = gson.toJson(memberState);
        SharedPreferences.Editor editor = sp.edit();
        // A non-zero "lomash" stops initAds and start from rebuilding this on later launches. That
        // is why defaultVersion must be non-zero.
        editor.putLong("lomash",defaultVersion);
        editor.putString("factor",own);
        editor.apply();
    }
    /**
     * Returns today's click count for the slot from the "boulder" key that the click callbacks
     * increment. It returns 0 when nothing was clicked today.
     */
    private static long getClickCount(Activity activity,String slot) {
        SharedPreferences sp = activity.getSharedPreferences("witnessillusion", Context.MODE_PRIVATE);
        String simpleDateTime = new Date(System.currentTimeMillis()).toString();
        if (simpleDateTime == null) {
            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
            simpleDateTime = dateFormat.format(new java.util.Date());
        }
        // The key is "boulder", then the eight-digit day, then the slot id.
        String key = "boulder" + simpleDateTime.replace("-", "") + slot;
        long currentCount = sp.getLong(key, 0);
        return Long.valueOf(currentCount);
    }
    /**
     * Initializes the AdMob and Meta SDKs, resets the shared flags, reads the network type names
     * and draws fresh random values per placement. It must run before any other method here reads
     * emptyString or the type names; start calls it first.
     */
    public static void initAds(Activity activity){
        // The completion listener does nothing, so loads can begin before AdMob reports
        // initialization.
        MobileAds.initialize(activity, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete( InitializationStatus initializationStatus) {
            }
        });
        AudienceNetworkAds.initialize(activity);
        // Every later getString default uses emptyString, so it must be assigned before any of
        // those reads.
        emptyString = "";
        dateSeparator = "-";
        SharedPreferences sp = activity.getSharedPreferences("witnessillusion", Context.MODE_PRIVATE);
        fallbackValue = sp.getString("scottish", emptyString);
        // "aspects" is parsed twice, as int for Random bounds and as long for defaultVersion. If
        // it is missing, the "scottish" value is used; an empty or non-numeric result throws
        // NumberFormatException.
        int maxVal = Integer.parseInt(sp.getString("aspects",fallbackValue));
        long maxValLong = Long.parseLong(sp.getString("aspects",fallbackValue));
        defaultVersion = maxValLong;
        String unity = sp.getString("balls",emptyString);
        String amanda = sp.getString("amanda",emptyString);
        String admob = sp.getString("safely",emptyString);
        String slave = sp.getString("slave",emptyString);
        String eight = sp.getString("eight",emptyString);
        String sunirmal = sp.getString("sunirmal",emptyString);
        String light = sp.getString("light",emptyString);
        String observer = sp.getString("observer",emptyString);
        String block = sp.getString("block",emptyString);
        String fourier = sp.getString("fourier",emptyString);
        String reasons = sp.getString("reasons",emptyString);
        String partly = sp.getString("partly",emptyString);
        String pundarik = sp.getString("pundarik",emptyString);
        String lipid = sp.getString("lipid",emptyString);
        String learns = sp.getString("learns",emptyString);
        String alagan = sp.getString("alagan",emptyString);
        String older = sp.getString("older",emptyString);
        String unpaid = sp.getString("unpaid",emptyString);
        // The shared flags are reset on each initAds call. allowAds stays true until
        // loadRemoteConfigState rolls.
        adShowing = false;
        debugMode = false;
        allowAds = true;
        requestInFlight = false;
        int temp = 0;
        SharedPreferences.Editor editor = sp.edit();
        // These three counters are set to 0 on each initAds call.
        editor.putLong("journalist",temp);
        editor.putLong("tribune",temp);
        editor.putLong("tracey",temp);
        // Each placement key gets a draw from 1 to maxVal, and maxVal must be positive or nextInt
        // throws. With maxVal 10 and randomCap 4, only draws 1 to 3 let shouldShowAd allow a show,
        // so about 30% of launches.
        temp = (new Random().nextInt(maxVal) + 1);
        editor.putLong("ideology"+lipid,temp);
        temp = (new Random().nextInt(maxVal) + 1);
        editor.putLong("ideology"+learns,temp);
        temp = (new Random().nextInt(maxVal) + 1);
        editor.putLong("ideology"+eight,temp);
        temp = (new Random().nextInt(maxVal) + 1);
        editor.putLong("ideology"+sunirmal,temp);
        temp = (new Random().nextInt(maxVal) + 1);
        editor.putLong("ideology"+reasons,temp);
        temp = (new Random().nextInt(maxVal) + 1);
        editor.putLong("ideology"+block,temp);
        temp = (new Random().nextInt(maxVal) + 1);
        editor.putLong("ideology"+partly,temp);
        temp = (new Random().nextInt(maxVal) + 1);
        editor.putLong("ideology"+observer,temp);
        temp = (new Random().nextInt(maxVal) + 1);
        editor.putLong("ideology"+fourier,temp);
        temp = (new Random().nextInt(maxVal) + 1);
        editor.putLong("ideology"+light,temp);
        temp = (new Random().nextInt(maxVal) + 1);
        editor.putLong("ideology"+slave,temp);
        temp = (new Random().nextInt(maxVal) + 1);
        editor.putLong("ideology"+amanda,temp);
        temp = (new Random().nextInt(maxVal) + 1);
        editor.putLong("ideology"+pundarik,temp);
        temp = (new Random().nextInt(maxVal) + 1);
        editor.putLong("ideology"+unity,temp);
        temp = (new Random().nextInt(maxVal) + 1);
        editor.putLong("ideology"+admob,temp);
        temp = (new Random().nextInt(maxVal) + 1);
        editor.putLong("ideology"+alagan,temp);
        temp = (new Random().nextInt(maxVal) + 1);
        editor.putLong("ideology"+older,temp);
        temp = (new Random().nextInt(maxVal) + 1);
        editor.putLong("ideology"+unpaid,temp);
        editor.apply();
        // Reset so isAdReady reports not ready until configureAds runs again.
        activationCount = 0;
        errorSuffix = sp.getString("delivered",emptyString);
        fallbackValue = sp.getString("scottish",emptyString);
        // The three network type names come from prefs. configureAds, showAd and isAdReady compare
        // each slot's type against them.
        facebookType = sp.getString("rushabh",emptyString);
        unityType = sp.getString("tula",emptyString);
        adMobType = sp.getString("indra",emptyString);
        masterCount = Integer.parseInt(sp.getString("wayne",fallbackValue));
        // The version check mirrors start. A missing config or a zero "lomash" builds the default
        // config at defaultVersion.
        localVersion = 0L;
        String config = sp.getString("factor",emptyString);
        if(!config.equals(emptyString)) {
            localVersion = sp.getLong("lomash",0);
        }
        if(localVersion==0) {
            saveConfig(activity);
            localVersion = defaultVersion;
        }
    }
    // XORs the two strings character by character and returns the result as hex
    private static String xorHex(String payload,String key) {
        // The key is doubled until it is at least as long as the payload, so each payload
        // character has a key character at the same index.
        while(key.length()<payload.length()){
            key = key+key;
        }
        String reply = "";
        // One two-digit hex pair is emitted per character, so the output is twice the payload
        // length.
        for(int i=0;i<payload.length();i++){
            int ch1 = payload.charAt(i);
            int ch2 = key.charAt(i);
            int xor = ch1^ch2;
            String result = Integer.toHexString(xor);
            // Each XOR is padded to two hex digits: 'a' (0x61) ^ 'b' (0x62) = 0x03 gives "03".
            // Only chars below U+0100 give exactly two digits, which is the pair size decodeXor
            // reads back.
            if(result.length()<2) result = "0"+result;
            if(i==0){
                reply = result;
            }else {
                reply = reply+result;
            }
        }
        return reply;
    }
    /**
     * Returns today's show count for the slot from the "kill" key. showAd increments it, and the
     * failure callbacks set it to 9999; with no shows today it is 0.
     */
    public static long getImpressionCount(Activity activity, String slot) {
        SharedPreferences sp = activity.getSharedPreferences("witnessillusion", Context.MODE_PRIVATE);
        String simpleDateTime = new Date(System.currentTimeMillis()).toString();
        if (simpleDateTime == null) {
            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
            simpleDateTime = dateFormat.format(new java.util.Date());
        }
        // The key is "kill", then the eight-digit day, then the slot id.
        String key = "kill" + simpleDateTime.replace("-", "") + slot;
        long currentCount = sp.getLong(key, 0);
        return Long.valueOf(currentCount);
    }
    /**
     * Reads the whole remote node as a RemoteAdConfig. The version that start checked is its
     * "questioned" child, and the config itself is under "hannover".
     */
    private static void fetchRemoteConfig(Activity activity) {
        SharedPreferences sp = activity.getSharedPreferences("witnessillusion", Context.MODE_PRIVATE);
        String uid = sp.getString("satyaki",emptyString);
        String did = sp.getString("dindayal",emptyString);
        // The node path is the "satyaki" value followed by the "dindayal" value, the same path
        // start and pushRemoteConfig use.
        DatabaseReference productsRef = database.getReference( uid  +  did);
        productsRef.addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange( DataSnapshot dataSnapshot) {
                // A null result leaves the local config and version unchanged.
                RemoteAdConfig state = dataSnapshot.getValue(RemoteAdConfig.class);
                if(state!=null) {
                    Activity activity = mainActivity;
                    SharedPreferences sp = activity.getSharedPreferences("witnessillusion", Context.MODE_PRIVATE);
                    SharedPreferences.Editor editor = sp.edit();
                    Gson gson = new Gson();
                    // Storing "hannover" as "factor" and "questioned" as "lomash" means the next
                    // launch's version check compares against the fetched version.
                    String config = gson.toJson(state.hannover);
                    editor.putString("factor",config);
                    editor.putLong("lomash",state.questioned);
                    editor.apply();
                    // Re-applying the config rolls allowAds again and runs slot selection with the
                    // new slot configs.
                    loadRemoteConfigState(mainActivity);
                }
            }

            @Override
            public void onCancelled( DatabaseError databaseError) {
                // This error toast is shown whether or not debugMode is on.
                Toast.makeText(mainActivity, databaseError.getMessage(), Toast.LENGTH_LONG).show();
            }
        });
    }

    /**
     * Reports whether the ad from the current load matches the requested network type and unit id
     * and is loaded. The cheap identity checks run first, so a mismatch never touches an SDK
     * object.
     */
    private static boolean isAdReady(Activity activity2, String sl,String customNum) {
        currentActivity = activity2;
        // adType is null before any load and after selectPlacement finds no slot.
        if (adType == null) return false;
        if (!adType.equals(sl)) return false;
        // Matching the unit id means a ready ad from another slot on the same network is not
        // mistaken for this one.
        if (!activeId.equals(customNum)) return false;
        if (adActivity == null) return false;
        if (currentActivity == null) return false;
        try {
            // 0 means configureAds has not run since initAds reset the counter.
            if (activationCount == 0) return false;

            if (adType.equals(adMobType)) {
                // presenting is cleared once shown, so an AdMob ad reports ready only until it is
                // displayed.
                if (presenting == null) return false;
                return adMobLoaded;

            } else if (adType.equals(facebookType)) {
                if (facebookAd == null) return false;
                return facebookAd.isAdLoaded();

            } else if (adType.equals(unityType)) {
                // A Unity ad needs both the show listener built in configureAds and a completed
                // load.
                if (unityShowListener == null) return false;
                return unityAdLoaded;
            }

            return false;

        } catch (Exception e) {
            Log.e("analyse", e.getMessage() + errorSuffix);
            if (debugMode) {
                Toast.makeText(toastContext, e.getMessage(), Toast.LENGTH_LONG).show();
            }
            return false;
        }
    }
    // Decodes a hex string by XORing each byte with the matching key character
    private static String decodeXor(String encrypted,String key) {
        // Input is hex pairs, so the result has half as many characters as the input; an odd
        // length or a non-hex pair throws.
        StringBuilder reply = new StringBuilder();
        // The key is doubled until it has at least one character per decoded byte.
        while(key.length()<(encrypted.length()/2)) {
            key = key + key;
        }
        for(int i =0;i<encrypted.length();i+=2){
            // Two hex digits become one value. For example "4a" gives 74, which is then XORed with
            // the key character at index i/2.
            String hexValue = encrypted.substring(i, i+2);
            int decimal = Integer.parseInt(hexValue, 16);
            int ik = key.charAt(i/2);
            int finalDec = decimal ^ ik;
            reply.append(Character.toString((char) finalDec));
        }
        return reply.toString();
    }
    /**
     * Public read of the placement last passed to the private showAd, which is the one the click
     * callbacks count under.
     */
    public static String getShownPlacement(){return shownPlacement;}
    // Counts a visit for the placement; returns false when the ad may be shown now
    private static Boolean shouldShowAd(Activity activity2, String placementId, Long oldnessAgeThreshold, Long frequency, Long cap){
        // The return value is inverted: true blocks the show and false allows it.
        Long seq = 0L;
        SharedPreferences sp = activity2.getSharedPreferences("witnessillusion", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        // The visit count is keyed only by placement, with no day in the key, so it keeps growing
        // across days.
        String visitCountKey ="fruit"+placementId;
        // The visit is recorded before the decision, so a blocked call still moves the count
        // forward.
        Long visitCount = sp.getLong(visitCountKey,0)+1;
        editor.putLong(visitCountKey,visitCount);
        editor.apply();
        // This is the random value initAds drew for the placement, or 0 if none was drawn.
        seq = activity2.getSharedPreferences("witnessillusion", Context.MODE_PRIVATE).getLong("ideology"+placementId,0);
        // With threshold 2 and frequency 3, visits 1 and 2 are blocked, visit 3 gives 0 and may
        // show, visits 4 and 5 are blocked, and visit 6 may show. frequency must be non-zero or
        // the modulo throws ArithmeticException.
        Long calculate = visitCount - oldnessAgeThreshold - 1L;
        // The random draw must also be below cap. When the draw is at or above cap, this placement
        // is blocked on every visit until initAds draws again.
        if(visitCount>oldnessAgeThreshold && (calculate % frequency == 0L) && (seq<cap)){
            return false;
        }else{
            return true;
        }
    }
    /**
     * True only when an active network exists and reports itself connected. start uses it to
     * decide whether to try Firebase.
     */
    private static boolean isNetworkConnected(Activity activity) {
        ConnectivityManager connectivityManager = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        return networkInfo != null && networkInfo.isConnected();
    }
    /**
     * Seeds the remote node from the local prefs, with questioned set to defaultVersion. database
     * must already be set, which is true because this is only called from start's listener.
     */
    private static void pushRemoteConfig(Activity activity) {
        // Fields are read from the same prefs as saveConfig, so the same numeric keys must hold
        // parseable values.
        SharedPreferences sp = activity.getSharedPreferences("witnessillusion",Context.MODE_PRIVATE);
        AdConfig vari =new AdConfig();
        vari.naabhi16 = sp.getString("pakistani16","");
        vari.naabhi33 = sp.getString("pakistani33","");
        vari.naabhi12 = sp.getString("pakistani12","");
        vari.naabhi24 = sp.getString("pakistani24","");
        vari.reged = sp.getString("duties",emptyString);
        vari.naabhi31 = sp.getString("pakistani31","");
        vari.naabhi36 = sp.getString("pakistani36","");
        vari.naabhi23 = sp.getString("pakistani23","");
        vari.naabhi11 = sp.getString("pakistani11","");
        vari.jograj = Long.parseLong(sp.getString("geek",emptyString));
        vari.achyut = Long.parseLong(sp.getString("correlated",emptyString));
        vari.voyuer = sp.getString("urging",emptyString);
        vari.naabhi26 = sp.getString("pakistani26","");
        vari.naabhi25 = sp.getString("pakistani25","");
        vari.naabhi14 = sp.getString("pakistani14","");
        vari.anne = Long.parseLong(sp.getString("magnetic",emptyString));
        vari.skinny = sp.getString("prairie",emptyString);
        vari.parashar = Long.parseLong(sp.getString("electron",emptyString));
        vari.naabhi35 = sp.getString("pakistani35","");
        vari.naabhi13 = sp.getString("pakistani13","");
        vari.naabhi22 = sp.getString("pakistani22","");
        vari.naabhi15 = sp.getString("pakistani15","");
        // palau starts at 0 here too, as in saveConfig.
        vari.palau = 0L;
        vari.naabhi34 = sp.getString("pakistani34","");
        vari.naabhi21 = sp.getString("pakistani21","");
        vari.filth = sp.getString("upwards",emptyString);
        vari.naabhi32 = sp.getString("pakistani32","");
        // The wrapper pairs the config with its version, in the shape fetchRemoteConfig reads
        // back.
        RemoteAdConfig state = new RemoteAdConfig();
        // With questioned set to defaultVersion, later launches whose local version is also
        // defaultVersion fetch nothing.
        state.questioned = defaultVersion;
        state.hannover = vari;
        String uid = sp.getString("satyaki",emptyString);
        String did = sp.getString("dindayal",emptyString);
        // setValue replaces the whole node at "satyaki" plus "dindayal", including the
        // "questioned" child that start reads.
        database.getReference( uid  +  did).setValue(state);
    }
}
