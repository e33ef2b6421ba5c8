/*
 * Robolectric tests for the prompt screen ramesh, which the "webcast" gallery starts after setting
 * a home wallpaper, and for its list screen defeat. The prompt intent is captured once in @Before,
 * and each test follows it to open fresh screens that share the "witnessillusion" preferences with
 * the gallery. Which text "apache" shows depends on "set_or_save_count", "aged" and today's "kill"
 * counters, and the tests write these keys directly to steer it. Turning on checkActivities makes
 * intents without a handler fail, which leaves only a toast.
 */
package com.hd.black.wallpaper.best.blackwallpapers.nicewallpaper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class PromptWTest {
    /**
     * This is the same file that the webcast gallery writes, so the prompt can show the "taiwan"
     * text stored when the wallpaper was set.
     */
    private final SharedPreferences prefs = Screens.prefs("witnessillusion");
    private Intent prompt;

    /**
     * promptFrom launches "webcast", clicks "wildlife" and then the dialog's "bravo" button, and
     * keeps the intent started next.
     */
    @Before
    public void setWallpaperInTheGallery() throws Exception {
        prompt = Screens.promptFrom("webcast");
    }

    /**
     * Successive follows show the "kapish", "harvey" and "speeches" texts in turn, and "weddings"
     * is visible only for kapish. With "aged" at 1, the next two follows show speeches and then
     * harvey. With both counters cleared but today's "kill" count under the "impulse" slot set to
     * 4, the screen shows harvey instead of kapish.
     */
    @Test
    public void modeFollowsLaunchCountRatingAndTodaysAds() throws Exception {
        String[] modes = {"kapish", "harvey", "speeches"};
        for (String mode : modes) {
            ramesh screen = Screens.<ramesh>follow(prompt).get();
            assertEquals(prefs.getString(mode, "-"), text(screen, R.id.apache));
            assertEquals(mode.equals("kapish"), screen.findViewById(R.id.weddings).getVisibility() == View.VISIBLE);
            // "pedestrian" repeats whatever "taiwan" holds, and "cradle" shows "luncheon".
            assertEquals(prefs.getString("taiwan", "-"), text(screen, R.id.pedestrian));
            assertEquals(prefs.getString("luncheon", "-"), text(screen, R.id.cradle));
        }
        prefs.edit().putLong("aged", 1).apply();
        assertEquals(prefs.getString("speeches", "-"), text(Screens.<ramesh>follow(prompt).get(), R.id.apache));
        assertEquals(prefs.getString("harvey", "-"), text(Screens.<ramesh>follow(prompt).get(), R.id.apache));

        prefs.edit().putLong("aged", 0).putLong("set_or_save_count", 0)
                .putLong("kill" + Screens.today() + prefs.getString("impulse", ""), 4).apply();
        assertEquals(prefs.getString("harvey", "-"), text(Screens.<ramesh>follow(prompt).get(), R.id.apache));
    }

    /**
     * With unresolvable intents refused, the first press on "schmidt" starts nothing. After both
     * counters are reset and the "benz" package is registered for the app's store page, a press
     * raises "aged" to 1, shows a toast, opens that page in the store, and leaves "difference" as
     * the sole button, reading BACK.
     */
    @Test
    public void rateCountsAsksReviewOpensStorePageThenLeavesOnlyBack() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        Screens.<ramesh>follow(prompt).get().findViewById(R.id.schmidt).performClick();
        Screens.settle();
        assertNull(Screens.nextStarted()); // no review service and no store app: only a message
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(false);
        // Clearing toasts keeps the first press's message from satisfying the later toast check.
        ShadowToast.reset();
        prefs.edit().putLong("aged", 0).putLong("set_or_save_count", 0).apply();

        String page = prefs.getString("embassy", "") + Screens.PACKAGE;
        // installStore lets an activity in the "benz" package answer VIEW intents for "embassy"
        // plus the app's package name.
        Screens.installStore(page, prefs.getString("benz", ""));
        ramesh screen = Screens.<ramesh>follow(prompt).get();
        screen.findViewById(R.id.schmidt).performClick();
        Screens.settle();
        assertEquals(1, prefs.getLong("aged", 0));
        assertNotNull(ShadowToast.getTextOfLatestToast());
        Intent store = Screens.nextStarted();
        assertEquals(page, store.getDataString());
        assertEquals(prefs.getString("benz", "-"), store.getComponent().getPackageName());

        Button back = screen.findViewById(R.id.difference);
        assertEquals("BACK", back.getText().toString());
        assertEquals(View.VISIBLE, back.getVisibility());
        assertEquals(View.GONE, screen.findViewById(R.id.schmidt).getVisibility());
        assertEquals(View.GONE, screen.findViewById(R.id.weddings).getVisibility());
        back.performClick();
        assertTrue(screen.isFinishing());
    }

    /**
     * A count of 1 gives the link mode. While unresolved intents are refused, the first press
     * yields only a toast. With checking off, the second press opens "steiner" plus "upwards", and
     * resuming the prompt finishes it.
     */
    @Test
    public void linkOpensTheUrlAndTheScreenClosesOnReturn() throws Exception {
        prefs.edit().putLong("set_or_save_count", 1).apply();
        ActivityController<ramesh> controller = Screens.follow(prompt);
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        controller.get().findViewById(R.id.schmidt).performClick();
        assertNull(Screens.nextStarted()); // no app for the link: only a message
        assertNotNull(ShadowToast.getLatestToast());
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(false);
        controller.get().findViewById(R.id.schmidt).performClick();
        assertEquals(prefs.getString("steiner", "") + prefs.getString("upwards", ""),
                Screens.nextStarted().getDataString());
        controller.pause().resume();
        assertTrue(controller.get().isFinishing());
    }

    /**
     * A count of 2 gives the list mode. The press starts defeat, the prompt finishes once it
     * resumes, and "fractions" finishes the list screen.
     */
    @Test
    public void listOpensTheListScreenAndThePromptClosesOnReturn() throws Exception {
        prefs.edit().putLong("set_or_save_count", 2).apply();
        ActivityController<ramesh> controller = Screens.follow(prompt);
        controller.get().findViewById(R.id.schmidt).performClick();
        Intent list = Screens.nextStarted();
        assertEquals(defeat.class.getName(), list.getComponent().getClassName());
        ActivityController<defeat> listScreen = Screens.follow(list);
        controller.pause().resume();
        assertTrue(controller.get().isFinishing());
        listScreen.get().findViewById(R.id.fractions).performClick();
        assertTrue(listScreen.get().isFinishing());
    }

    /**
     * Each of the eight entries shows its title key and the shared "siena" text, and clicking its
     * image opens a link. Entry 1's link, "embassy" plus its app key, is registered with
     * installStore, so its intent is also checked against the "benz" package. The other links are
     * "bicycle" plus their app key.
     */
    @Test
    public void listScreenShowsEightEntriesAndOpensEachStorePage() throws Exception {
        defeat screen = Screens.<defeat>follow(new Intent(Screens.context(), defeat.class)).get();
        int[] titles = {R.id.freshman, R.id.proactive, R.id.overseas, R.id.samurai, R.id.weblogs,
                R.id.trademarks, R.id.strive, R.id.fedex};
        String[] titleKeys = {"monies", "spammers", "riddhiman", "summers", "school", "providing", "sweeney", "semantics"};
        int[] texts = {R.id.nrip, R.id.andy, R.id.dublin, R.id.raghupati, R.id.pouring, R.id.tiles, R.id.height, R.id.genocide};
        int[] images = {R.id.stolen, R.id.header, R.id.oppilmani, R.id.chili, R.id.ramnath, R.id.xpress, R.id.shores, R.id.basic};
        String[] apps = {"avenues", "volt", "magan", "premium", "estonia", "concise", "fostering", "warranty"};
        String store = prefs.getString("benz", "");
        Screens.installStore(prefs.getString("embassy", "") + prefs.getString("volt", ""), store);
        assertEquals(prefs.getString("kirsten", "-"), text(screen, R.id.shimano));
        for (int i = 0; i < 8; i++) {
            assertEquals(prefs.getString(titleKeys[i], "-"), text(screen, titles[i]));
            assertEquals(prefs.getString("siena", "-"), text(screen, texts[i]));
            screen.findViewById(images[i]).performClick();
            Intent opened = Screens.nextStarted();
            if (i == 1) {
                assertEquals(store, opened.getComponent().getPackageName());
                assertEquals(prefs.getString("embassy", "") + prefs.getString(apps[i], ""), opened.getDataString());
            } else {
                assertEquals(prefs.getString("bicycle", "") + prefs.getString(apps[i], "-"), opened.getDataString());
            }
        }
        // With checking on, entry 0's link resolves to no activity, so nothing starts and a toast
        // appears; "exits" then finishes the screen.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        screen.findViewById(images[0]).performClick();
        assertNull(Screens.nextStarted()); // no app for the link: only a message
        assertNotNull(ShadowToast.getLatestToast());
        screen.findViewById(R.id.exits).performClick();
        assertTrue(screen.isFinishing());
    }

    /**
     * Back first counts one ad today under the "sunirmal" slot and keeps the screen open until it
     * resumes. After today's counts for the "sunirmal", "older" and "slave" slots are set to 9999,
     * back finishes the screen at once.
     */
    @Test
    public void backShowsAnAdAndClosesOnReturnOrClosesWhenNoAdWillShow() throws Exception {
        ActivityController<ramesh> controller = Screens.follow(prompt);
        String slot = prefs.getString("sunirmal", "");
        controller.get().findViewById(R.id.difference).performClick();
        assertFalse(controller.get().isFinishing());
        assertEquals(1, prefs.getLong("kill" + Screens.today() + slot, 0));
        Screens.settle();
        controller.pause().resume();
        assertTrue(controller.get().isFinishing());

        SharedPreferences.Editor usedUp = prefs.edit();
        for (String key : new String[] {"sunirmal", "older", "slave"}) {
            usedUp.putLong("kill" + Screens.today() + prefs.getString(key, ""), 9999);
        }
        usedUp.apply();
        ramesh screen = Screens.<ramesh>follow(prompt).get();
        screen.findViewById(R.id.difference).performClick();
        assertTrue(screen.isFinishing());
    }

    /**
     * Reads a view's text by id. The overloads differ only in the screen type they take, and a
     * non-TextView id throws ClassCastException.
     */
    private static String text(ramesh screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    private static String text(defeat screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }
}
