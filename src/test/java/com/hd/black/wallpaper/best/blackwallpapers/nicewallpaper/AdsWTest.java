/*
 * Drives AdController under Robolectric through the calls the screens make, then checks the
 * counters it leaves in the "witnessillusion" preferences. Each call passes three slot names, each
 * with a slot string in SlotConfig's layout: show cap, timeout, click cap, threshold, frequency,
 * random cap, network type, unit id. Counters are keyed by counter name, Screens.today() and slot,
 * so a test can write one directly to push a slot past a cap. Load failures and clicks come from
 * static hooks on the ad classes, and Screens.settle runs pending callbacks before each check.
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

/** AdController, version W's ad and remote-settings manager, through its public calls. */
@RunWith(RobolectricTestRunner.class)
public class AdsWTest {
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
     * The preferences file holding the counters and the stored settings JSON under "factor".
     */
    private final SharedPreferences prefs = Screens.prefs("witnessillusion");
    private webcast screen;

    @Before
    public void openGallery() throws Exception {
        screen = Screens.<webcast>launch("webcast").get();
    }

    @Test
    public void firstSlotUnderItsShowAndClickCapsIsUsed() {
        // s1 shows first. Writing 2 into its "boulder" count, the count that a clicked show
        // raises, reaches click cap 2, so s2 is used. Writing 5 into s2's "kill" count reaches
        // show cap 5, so s3 follows.
        assertTrue(show(ADMOB, FACEBOOK, UNITY));
        assertEquals(1, shows("s1"));
        prefs.edit().putLong(key("boulder", "s1"), 2).apply();
        assertTrue(show(ADMOB, FACEBOOK, UNITY));
        assertEquals(1, shows("s2"));
        prefs.edit().putLong(key("kill", "s2"), 5).apply();
        assertTrue(show(ADMOB, FACEBOOK, UNITY));
        assertEquals(1, shows("s3"));
        // a Unity ad plays once: the next show point loads a new one, which here finds no fill
        UnityAds.failNextLoad(UnityAds.UnityAdsLoadError.NO_FILL);
        assertTrue(show(ADMOB, FACEBOOK, UNITY));
        assertEquals(1, shows("s3"));
        prefs.edit().putLong(key("kill", "s3"), 5).apply();
        // With all three slots at show cap 5, showAd asks for nothing and selectPlacement finds no
        // slot to load.
        assertFalse(show(ADMOB, FACEBOOK, UNITY));
        assertFalse(AdController.selectPlacement(screen, "s1", ADMOB, "s2", FACEBOOK, "s3", UNITY, false));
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
        AdConfig config = new Gson().fromJson(prefs.getString("factor", ""), AdConfig.class);
        // Copying the "typed" value into "voyuer" and calling start again makes the same request
        // toast the "tempted" text.
        config.voyuer = prefs.getString("typed", "");
        prefs.edit().putString("factor", new Gson().toJson(config)).apply();
        AdController.start(screen, false);
        Screens.settle();
        show("5,30,2,0,1,100,Other,unit-a", "", "");
        assertEquals(prefs.getString("tempted", "-"), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void noFillMarksTheSlotUsedUpAndLoadsTheNextOtherErrorsOnlyEndTheLoad() {
        // AdMob code 2 leaves s1's count at 0, and Facebook code 2000 leaves both counts at 0, so
        // these errors only end the load.
        InterstitialAd.failNextLoad(2);
        AdController.selectPlacement(screen, "s1", ADMOB, "s2", FACEBOOK, "s3", UNITY, false);
        Screens.settle();
        assertEquals(0, shows("s1"));
        com.facebook.ads.InterstitialAd.failNextLoad(2000);
        show(FACEBOOK, ADMOB, "");
        assertEquals(0, shows("s1") + shows("s2"));

        for (int code : new int[] {3, 1}) {
            // Reset s2 so that each pass can assert exactly one show from it.
            prefs.edit().putLong(key("kill", "s2"), 0).apply();
            InterstitialAd.failNextLoad(code);
            // AdMob codes 3 and 1 both set s1's show count to 9999, far past cap 5, so the next
            // request skips to s2.
            AdController.selectPlacement(screen, "s1", ADMOB, "s2", ADMOB.replace("unit-a", "unit-b"), "s3", UNITY, false);
            Screens.settle();
            assertEquals(9999, shows("s1"));
            show(ADMOB, ADMOB.replace("unit-a", "unit-b"), UNITY);
            assertEquals(1, shows("s2"));
            // Clear s1 so that the next pass loads it again instead of skipping it.
            prefs.edit().putLong(key("kill", "s1"), 0).apply();
        }
        // Facebook code 1001 marks s1 as used up in the same way.
        com.facebook.ads.InterstitialAd.failNextLoad(1001);
        AdController.selectPlacement(screen, "s1", FACEBOOK, "s2", ADMOB, "s3", UNITY, false);
        Screens.settle();
        assertEquals(9999, shows("s1"));
    }

    @Test
    public void showsPastTheThresholdOnEveryNthRequestWhileTheRandomCapIsUnder() {
        // With caps 10 and 3, threshold 2, frequency 3 and random cap 50, and "ideology" at 49,
        // requests 1 and 2 show nothing. Request 3 shows, and then every third request after it,
        // so request 6 gives the second show.
        String config = "10,30,3,2,3,50,AdMob,unit-a";
        prefs.edit().putLong("ideology" + "s1", 49).apply();
        long[] expected = {0, 0, 1, 1, 1, 2};
        for (long count : expected) {
            show(config, "", "");
            assertEquals(count, shows("s1"));
        }
        // At 50 the value is no longer under random cap 50, so request 9 shows nothing although it
        // is due. The "fruit" request count, keyed by slot alone, still reaches 9.
        prefs.edit().putLong("ideology" + "s1", 50).apply();
        for (int request = 7; request <= 9; request++) {
            show(config, "", "");
        }
        assertEquals(2, shows("s1"));
        assertEquals(9, prefs.getLong("fruit" + "s1", 0));
    }

    @Test
    public void showsAndClicksAreCountedPerSlotAndDayAndASecondShowIsRefused() {
        // The "impulse" value names a second key whose counts rise along with s1's.
        String total = prefs.getString("impulse", "");
        // selectPlacement only loads. The "kill" count rises inside showAd itself, before any
        // settle.
        AdController.selectPlacement(screen, "s1", ADMOB, "s2", "", "s3", "", false);
        Screens.settle();
        AdController.showAd(screen, "s1", ADMOB, "s2", "", "s3", "");
        assertEquals(1, shows("s1"));
        assertEquals(1, prefs.getLong(key("kill", total), 0));
        assertNotNull(AdController.presenting);
        // A second showAd while presenting is still set is refused and counts nothing.
        AdController.showAd(screen, "s1", ADMOB, "s2", "", "s3", "");
        assertEquals(1, shows("s1"));
        Screens.settle();

        // clickNextShow has the next shown ad clicked, which raises "boulder" for s1 and for the
        // total key.
        InterstitialAd.clickNextShow();
        show(ADMOB, "", "");
        assertEquals(2, shows("s1"));
        assertEquals(1, prefs.getLong(key("boulder", "s1"), 0));
        assertEquals(1, prefs.getLong(key("boulder", total), 0));
    }

    @Test
    public void rolloutPercentZeroNeverTurnsAdsOnAndHundredAlwaysDoes() {
        // Rollout percents 0 and 100 go into "jograj". Calling start 50 times shows the result
        // holds on every start, and showAd follows allowAds.
        for (long percent : new long[] {0, 100}) {
            AdConfig config = new Gson().fromJson(prefs.getString("factor", ""), AdConfig.class);
            config.jograj = percent;
            prefs.edit().putString("factor", new Gson().toJson(config)).apply();
            for (int i = 0; i < 50; i++) {
                AdController.start(screen, false);
                assertEquals(percent == 100, AdController.allowAds);
            }
            assertEquals(percent == 100, AdController.showAd(screen, "s1", ADMOB, "s2", "", "s3", ""));
        }
    }

    @Test
    public void remoteSettingsAreSeededReplacedWhenNewerAndOnlyReadOnline() throws Exception {
        // The node path joins two stored strings, and "lomash" holds the local settings version.
        DatabaseReference node = FirebaseDatabase.getInstance()
                .getReference(prefs.getString("satyaki", "") + prefs.getString("dindayal", ""));
        long version = prefs.getLong("lomash", 0);
        // An empty node makes the launch seed it with the local settings at the local version.
        node.setValue(null);
        Screens.launch("webcast");
        RemoteAdConfig seeded = read(node);
        assertEquals(version, seeded.questioned);
        assertEquals(prefs.getString("pakistani11", "-"), seeded.hannover.naabhi11);

        try {
            RemoteAdConfig remote = new RemoteAdConfig();
            remote.hannover = new Gson().fromJson(prefs.getString("factor", ""), AdConfig.class);
            // A remote copy with rollout 0 at the same version is not applied, so ads stay on.
            remote.hannover.jograj = 0;
            remote.questioned = version;
            node.setValue(remote);
            Screens.launch("webcast");
            assertTrue(AdController.allowAds);

            remote.questioned = version + 1;
            node.setValue(remote);
            ConnectivityManager network = (ConnectivityManager) Screens.context().getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo online = network.getActiveNetworkInfo();
            // Offline, even the newer version is not read, so the version and allowAds stay as
            // they were.
            shadowOf(network).setActiveNetworkInfo(null);
            Screens.launch("webcast");
            assertEquals(version, prefs.getLong("lomash", 0));
            assertTrue(AdController.allowAds);

            // Back online, the newer copy replaces the stored settings, and its rollout 0 turns
            // ads off.
            shadowOf(network).setActiveNetworkInfo(online);
            Screens.launch("webcast");
            assertEquals(version + 1, prefs.getLong("lomash", 0));
            assertEquals(0, new Gson().fromJson(prefs.getString("factor", ""), AdConfig.class).jograj);
            assertFalse(AdController.allowAds);
        } finally {
            // Later tests start again from an empty node.
            node.setValue(null);
        }
    }

    /** Asks for an ad as the screens do, then lets every callback run. */
    private boolean show(String first, String second, String third) {
        boolean asked = AdController.showAd(screen, "s1", first, "s2", second, "s3", third);
        Screens.settle();
        return asked;
    }

    private long shows(String slot) {
        return prefs.getLong(key("kill", slot), 0);
    }

    /**
     * For example, key("kill", "s1") is "kill", then the Screens.today() value, then "s1", so
     * counts start again each day.
     */
    private static String key(String counter, String slot) {
        return counter + Screens.today() + slot;
    }

    private static RemoteAdConfig read(DatabaseReference node) {
        // A one-element array carries the value out of the listener. It stays null if onCancelled
        // runs or no data arrives.
        RemoteAdConfig[] value = new RemoteAdConfig[1];
        node.addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot snapshot) {
                value[0] = snapshot.getValue(RemoteAdConfig.class);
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
