/*
 * Drives AdManager under Robolectric through the calls the screens make, then checks the counters
 * it leaves in the "leicesternicotine" preferences. Each call passes three slot names, each with a
 * slot string in SlotConfig's layout: show cap, timeout, click cap, threshold, frequency, random
 * cap, network type, unit id. Counters are keyed by counter name, Screens.today() and slot, so a
 * test can write one directly to push a slot past a cap. Load failures and clicks come from static
 * hooks on the ad classes, and Screens.settle runs pending callbacks before each check.
 */
package com.hd.black.wallpaper.best.blackwallpapers.nicewallpaper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;

import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.google.gson.Gson;
import com.unity3d.ads.UnityAds;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** AdManager, version L's ad and remote-settings manager, through its public calls. */
@RunWith(RobolectricTestRunner.class)
public class AdsLTest {
    /**
     * All three strings share show cap 5, timeout 30, click cap 2, threshold 0, frequency 1 and
     * random cap 100, so only the network type and unit id differ.
     */
    private static final String ADMOB = "5,30,2,0,1,100,AdMob,unit-a";
    private static final String FACEBOOK = "5,30,2,0,1,100,Facebook,unit-b";
    /**
     * The Unity unit id has a '#' between two parts; the network test shows that a Unity slot
     * without one is never shown.
     */
    private static final String UNITY = "5,30,2,0,1,100,Unity,9#place";
    /**
     * The same preferences file that GalleryLTest reads, holding the counters and the stored
     * settings JSON.
     */
    private final SharedPreferences prefs = Screens.prefs("leicesternicotine");
    private stony screen;

    @Before
    public void openGallery() throws Exception {
        screen = Screens.<stony>launch("stony").get();
    }

    @Test
    public void firstSlotUnderItsShowAndClickCapsIsUsed() {
        // s1 shows first. Writing 2 into its "libyan" count, the count that a clicked show raises,
        // reaches click cap 2, so s2 is used. Writing 5 into s2's show count reaches show cap 5,
        // so s3 follows.
        assertTrue(show(ADMOB, FACEBOOK, UNITY));
        assertEquals(1, shows("s1"));
        prefs.edit().putLong(key("libyan", "s1"), 2).apply();
        assertTrue(show(ADMOB, FACEBOOK, UNITY));
        assertEquals(1, shows("s2"));
        prefs.edit().putLong(key("overseas", "s2"), 5).apply();
        assertTrue(show(ADMOB, FACEBOOK, UNITY));
        assertEquals(1, shows("s3"));
        // a Unity ad plays once: the next show point loads a new one, which here finds no fill
        UnityAds.failNextLoad(UnityAds.UnityAdsLoadError.NO_FILL);
        assertTrue(show(ADMOB, FACEBOOK, UNITY));
        assertEquals(1, shows("s3"));
        prefs.edit().putLong(key("overseas", "s3"), 5).apply();
        // With all three slots at show cap 5, showAd asks for nothing and selectPlacement finds no
        // slot to load.
        assertFalse(show(ADMOB, FACEBOOK, UNITY));
        assertFalse(AdManager.selectPlacement(screen, "s1", ADMOB, "s2", FACEBOOK, "s3", UNITY, false));
    }

    @Test
    public void networkComesFromTheSlotTypeUnityNeedsGameAndPlacementAndBadSlotsArePassedOver() {
        // a load that starts nothing ends at once, so the next request can load
        for (String config : new String[] {"5,30,2,0,1,100,Unity,noplacement", "5,30,2,0,1,100,Other,unit-a", FACEBOOK}) {
            // Only the FACEBOOK string gets shown as s1, because the Unity slot lacks a '#' and
            // the "Other" type shows nothing, so the count ends at 1.
            show(config, "", "");
        }
        assertEquals(1, shows("s1"));
        // A non-number in the show-cap field makes SlotConfig fall back to zero caps and an empty
        // type, so s1 is passed over and s2 is shown.
        show("x,30,2,0,1,100,AdMob,unit-a", FACEBOOK, "");
        assertEquals(1, shows("s2"));
        // The sixth field, the random cap, is checked the same way, so s2's count climbs to 2.
        show("5,30,2,0,1,x,AdMob,unit-a", FACEBOOK, "");
        assertEquals(2, shows("s2"));
    }

    @Test
    public void debugToastsShowOnlyWhenTheSettingsSaySo() {
        // With the settings as seeded, an unsupported slot type raises no toast.
        show("5,30,2,0,1,100,Other,unit-a", "", "");
        assertNull(ShadowToast.getLatestToast());
        AdSettings config = new Gson().fromJson(prefs.getString("accuracy", ""), AdSettings.class);
        // Copying the "algebra" value into "happened" and calling start again makes the same
        // request toast the "mansfield" text.
        config.happened = prefs.getString("algebra", "");
        prefs.edit().putString("accuracy", new Gson().toJson(config)).apply();
        AdManager.start(screen, false);
        Screens.settle();
        show("5,30,2,0,1,100,Other,unit-a", "", "");
        assertEquals(prefs.getString("mansfield", "-"), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void noFillMarksTheSlotUsedUpAndLoadsTheNextOtherErrorsOnlyEndTheLoad() {
        // AdMob code 2 leaves s1's count at 0, and Facebook code 2000 leaves both counts at 0, so
        // these errors only end the load.
        InterstitialAd.failNextLoad(2);
        AdManager.selectPlacement(screen, "s1", ADMOB, "s2", FACEBOOK, "s3", UNITY, false);
        Screens.settle();
        assertEquals(0, shows("s1"));
        com.facebook.ads.InterstitialAd.failNextLoad(2000);
        show(FACEBOOK, ADMOB, "");
        assertEquals(0, shows("s1") + shows("s2"));

        for (int code : new int[] {3, 1}) {
            // Reset s2 so that each pass can assert exactly one show from it.
            prefs.edit().putLong(key("overseas", "s2"), 0).apply();
            InterstitialAd.failNextLoad(code);
            // AdMob codes 3 and 1 both set s1's show count to 9999, far past cap 5, so the next
            // request skips to s2.
            AdManager.selectPlacement(screen, "s1", ADMOB, "s2", ADMOB.replace("unit-a", "unit-b"), "s3", UNITY, false);
            Screens.settle();
            assertEquals(9999, shows("s1"));
            show(ADMOB, ADMOB.replace("unit-a", "unit-b"), UNITY);
            assertEquals(1, shows("s2"));
            // Clear s1 so that the next pass loads it again instead of skipping it.
            prefs.edit().putLong(key("overseas", "s1"), 0).apply();
        }
        // Facebook code 1001 marks s1 as used up in the same way.
        com.facebook.ads.InterstitialAd.failNextLoad(1001);
        AdManager.selectPlacement(screen, "s1", FACEBOOK, "s2", ADMOB, "s3", UNITY, false);
        Screens.settle();
        assertEquals(9999, shows("s1"));
    }

    @Test
    public void showsPastTheThresholdOnEveryNthRequestWhileTheRandomCapIsUnder() {
        // With caps 10 and 3, threshold 2, frequency 3 and random cap 50, and "counseling" at 49,
        // requests 1 and 2 show nothing. Request 3 shows, and then every third request after it,
        // so request 6 gives the second show.
        String config = "10,30,3,2,3,50,AdMob,unit-a";
        prefs.edit().putLong("counseling" + "s1", 49).apply();
        long[] expected = {0, 0, 1, 1, 1, 2};
        for (long count : expected) {
            show(config, "", "");
            assertEquals(count, shows("s1"));
        }
        // At 50 the value is no longer under random cap 50, so request 9 shows nothing although it
        // is due. The "racist" request count, keyed by slot alone, still reaches 9.
        prefs.edit().putLong("counseling" + "s1", 50).apply();
        for (int request = 7; request <= 9; request++) {
            show(config, "", "");
        }
        assertEquals(2, shows("s1"));
        assertEquals(9, prefs.getLong("racist" + "s1", 0));
    }

    @Test
    public void showsAndClicksAreCountedPerSlotAndDayAndASecondShowIsRefused() {
        // The "navaneetnavnit" value names a second key whose counts rise along with s1's.
        String total = prefs.getString("navaneetnavnit", "");
        // selectPlacement only loads. The show count rises inside showAd itself, before any
        // settle.
        AdManager.selectPlacement(screen, "s1", ADMOB, "s2", "", "s3", "", false);
        Screens.settle();
        AdManager.showAd(screen, "s1", ADMOB, "s2", "", "s3", "");
        assertEquals(1, shows("s1"));
        assertEquals(1, prefs.getLong(key("overseas", total), 0));
        assertNotNull(AdManager.admobAd);
        // A second showAd while admobAd is still held is refused and counts nothing.
        AdManager.showAd(screen, "s1", ADMOB, "s2", "", "s3", "");
        assertEquals(1, shows("s1"));
        Screens.settle();

        // clickNextShow has the next shown ad clicked, which raises "libyan" for s1 and for the
        // total key.
        InterstitialAd.clickNextShow();
        show(ADMOB, "", "");
        assertEquals(2, shows("s1"));
        assertEquals(1, prefs.getLong(key("libyan", "s1"), 0));
        assertEquals(1, prefs.getLong(key("libyan", total), 0));
    }

    @Test
    public void rolloutPercentZeroNeverTurnsAdsOnAndHundredAlwaysDoes() {
        // Rollout percents 0 and 100 go into "cheque". Calling start 50 times shows the result
        // holds on every start, and showAd follows allowAds.
        for (long percent : new long[] {0, 100}) {
            AdSettings config = new Gson().fromJson(prefs.getString("accuracy", ""), AdSettings.class);
            config.cheque = percent;
            prefs.edit().putString("accuracy", new Gson().toJson(config)).apply();
            for (int i = 0; i < 50; i++) {
                AdManager.start(screen, false);
                assertEquals(percent == 100, AdManager.allowAds);
            }
            assertEquals(percent == 100, AdManager.showAd(screen, "s1", ADMOB, "s2", "", "s3", ""));
        }
    }

    @Test
    public void remoteSettingsAreSeededReplacedWhenNewerAndOnlyReadOnline() throws Exception {
        // The node path joins two stored strings, and "prime" holds the local settings version.
        DatabaseReference node = FirebaseDatabase.getInstance()
                .getReference(prefs.getString("lawsuits", "") + prefs.getString("rammstein", ""));
        long version = prefs.getLong("prime", 0);
        // An empty node makes the launch seed it with the local settings at the local version.
        node.setValue(null);
        Screens.launch("stony");
        RemoteAdSettings seeded = read(node);
        assertEquals(version, seeded.pixel);
        assertEquals(prefs.getString("reviewer11", "-"), seeded.mohamad.arsenal11);

        try {
            RemoteAdSettings remote = new RemoteAdSettings();
            remote.mohamad = new Gson().fromJson(prefs.getString("accuracy", ""), AdSettings.class);
            // A remote copy with rollout 0 at the same version is not applied, so ads stay on.
            remote.mohamad.cheque = 0;
            remote.pixel = version;
            node.setValue(remote);
            Screens.launch("stony");
            assertTrue(AdManager.allowAds);

            remote.pixel = version + 1;
            node.setValue(remote);
            ConnectivityManager network = (ConnectivityManager) Screens.context().getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo online = network.getActiveNetworkInfo();
            // Offline, even the newer version is not read, so the version and allowAds stay as
            // they were.
            shadowOf(network).setActiveNetworkInfo(null);
            Screens.launch("stony");
            assertEquals(version, prefs.getLong("prime", 0));
            assertTrue(AdManager.allowAds);

            // Back online, the newer copy replaces the stored settings, and its rollout 0 turns
            // ads off.
            shadowOf(network).setActiveNetworkInfo(online);
            Screens.launch("stony");
            assertEquals(version + 1, prefs.getLong("prime", 0));
            assertEquals(0, new Gson().fromJson(prefs.getString("accuracy", ""), AdSettings.class).cheque);
            assertFalse(AdManager.allowAds);
        } finally {
            // Later tests start again from an empty node.
            node.setValue(null);
        }
    }

    /** Asks for an ad as the screens do, then lets every callback run. */
    private boolean show(String first, String second, String third) {
        boolean asked = AdManager.showAd(screen, "s1", first, "s2", second, "s3", third);
        Screens.settle();
        return asked;
    }

    private long shows(String slot) {
        return prefs.getLong(key("overseas", slot), 0);
    }

    /**
     * For example, key("overseas", "s1") is "overseas", then the Screens.today() value, then "s1",
     * so counts start again each day.
     */
    private static String key(String counter, String slot) {
        return counter + Screens.today() + slot;
    }

    private static RemoteAdSettings read(DatabaseReference node) {
        // A one-element array carries the value out of the listener. It stays null if onCancelled
        // runs or no data arrives.
        RemoteAdSettings[] value = new RemoteAdSettings[1];
        node.addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot snapshot) {
                value[0] = snapshot.getValue(RemoteAdSettings.class);
            }

            @Override
            public void onCancelled(DatabaseError error) {
            }
        });
        // Idling the main looper delivers the single-value callback before returning.
        shadowOf(Looper.getMainLooper()).idle();
        return value[0];
    }
}
