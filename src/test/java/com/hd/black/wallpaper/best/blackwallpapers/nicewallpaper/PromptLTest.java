/*
 * Robolectric tests for the prompt screen htdocs, which the "stony" gallery starts after a
 * wallpaper is set, and for the list screen realized that the prompt can open. @Before builds the
 * prompt intent once per test, and each test opens fresh htdocs instances from it with
 * Screens.follow, so each instance sees the preferences its predecessors left. Which mode the
 * prompt shows in "technique" depends on "set_or_save_count", "boundaries" and today's "overseas"
 * counter, and the tests set these keys directly to choose a mode. checkActivities(true) makes
 * unresolvable intents fail, which drives the paths that only show a toast.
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
public class PromptLTest {
    /**
     * The prompt and list screens keep their counters in this file; the tests read them and also
     * set them here to pick a mode.
     */
    private final SharedPreferences prefs = Screens.prefs("leicesternicotine");
    private Intent prompt;

    /**
     * promptFrom launches "stony", clicks "palashranjan" and then the dialog's "home_screen"
     * button, and returns the next started intent.
     */
    @Before
    public void setWallpaperInTheGallery() throws Exception {
        prompt = Screens.promptFrom("stony");
    }

    /**
     * Three follows show the "dwell", "endeavor" and "creator" texts in turn, and of these only
     * "dwell" makes "goods" visible. With "boundaries" at 1, the next two follows show creator and
     * then endeavor. With both counters cleared but an "overseas" count of 1 stored for today
     * under the "navaneetnavnit" slot, the screen shows endeavor instead of dwell.
     */
    @Test
    public void modeFollowsLaunchCountRatingAndTodaysAds() throws Exception {
        String[] modes = {"dwell", "endeavor", "creator"};
        for (String mode : modes) {
            htdocs screen = Screens.<htdocs>follow(prompt).get();
            assertEquals(prefs.getString(mode, "-"), text(screen, R.id.technique));
            assertEquals(mode.equals("dwell"), screen.findViewById(R.id.goods).getVisibility() == View.VISIBLE);
            assertEquals(prefs.getString("oldmedline", "-"), text(screen, R.id.tailored));
            assertEquals(prefs.getString("eager", "-"), text(screen, R.id.achal));
        }
        // apply updates the in-memory preferences at once, so the very next follow already reads
        // the new value.
        prefs.edit().putLong("boundaries", 1).apply();
        assertEquals(prefs.getString("creator", "-"), text(Screens.<htdocs>follow(prompt).get(), R.id.technique));
        assertEquals(prefs.getString("endeavor", "-"), text(Screens.<htdocs>follow(prompt).get(), R.id.technique));

        prefs.edit().putLong("boundaries", 0).putLong("set_or_save_count", 0)
                .putLong("overseas" + Screens.today() + prefs.getString("navaneetnavnit", ""), 1).apply();
        assertEquals(prefs.getString("endeavor", "-"), text(Screens.<htdocs>follow(prompt).get(), R.id.technique));
    }

    /**
     * A first rate press that has no handler leaves nothing started. After the counters are reset
     * and a store app is registered for the app's own page, a press raises "boundaries" to 1,
     * shows a toast and starts one VIEW intent at that store. It then hides the rate button so
     * that only BACK remains.
     */
    @Test
    public void rateCountsAsksReviewOpensStorePageThenLeavesOnlyBack() throws Exception {
        // checkActivities(true) makes startActivity fail for any intent that no registered
        // activity resolves.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        Screens.<htdocs>follow(prompt).get().findViewById(R.id.wondered).performClick();
        Screens.settle();
        assertNull(Screens.nextStarted()); // no review service and no store app: only a message
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(false);
        // Clearing toasts keeps the first press's message from satisfying the toast check below.
        ShadowToast.reset();
        // Both counters return to 0 so the next screen opens in the same mode as the first one.
        prefs.edit().putLong("boundaries", 0).putLong("set_or_save_count", 0).apply();

        String page = prefs.getString("puppet", "") + Screens.PACKAGE;
        // installStore lets an activity in the "birds" package answer VIEW intents for this link,
        // which is "puppet" followed by the app's package name.
        Screens.installStore(page, prefs.getString("birds", ""));
        htdocs screen = Screens.<htdocs>follow(prompt).get();
        screen.findViewById(R.id.wondered).performClick();
        Screens.settle();
        assertEquals(1, prefs.getLong("boundaries", 0));
        assertNotNull(ShadowToast.getTextOfLatestToast());
        Intent store = Screens.nextStarted();
        assertEquals(page, store.getDataString());
        assertEquals(prefs.getString("birds", "-"), store.getComponent().getPackageName());
        assertNull(Screens.nextStarted());

        // After rating, "wondered" and "goods" are gone and "underage" reads BACK; pressing it
        // finishes the screen.
        Button back = screen.findViewById(R.id.underage);
        assertEquals("BACK", back.getText().toString());
        assertEquals(View.VISIBLE, back.getVisibility());
        assertEquals(View.GONE, screen.findViewById(R.id.wondered).getVisibility());
        assertEquals(View.GONE, screen.findViewById(R.id.goods).getVisibility());
        back.performClick();
        assertTrue(screen.isFinishing());
    }

    /**
     * A count of 1 gives the link mode. While unresolved intents are refused, the first press
     * shows only a toast. With checking off, the second press starts a VIEW of "jumping" plus
     * "yadumani", and resuming the prompt afterwards finishes it.
     */
    @Test
    public void linkOpensTheUrlAndTheScreenClosesOnReturn() throws Exception {
        prefs.edit().putLong("set_or_save_count", 1).apply();
        ActivityController<htdocs> controller = Screens.follow(prompt);
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        controller.get().findViewById(R.id.wondered).performClick();
        assertNull(Screens.nextStarted()); // no app for the link: only a message
        assertNotNull(ShadowToast.getLatestToast());
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(false);
        controller.get().findViewById(R.id.wondered).performClick();
        assertEquals(prefs.getString("jumping", "") + prefs.getString("yadumani", ""),
                Screens.nextStarted().getDataString());
        // Pausing and then resuming stands for coming back from the opened link.
        controller.pause().resume();
        assertTrue(controller.get().isFinishing());
    }

    /**
     * A count of 2 gives the list mode. The press starts realized, the prompt finishes once it
     * resumes, and "noir" on the list screen finishes that screen.
     */
    @Test
    public void listOpensTheListScreenAndThePromptClosesOnReturn() throws Exception {
        prefs.edit().putLong("set_or_save_count", 2).apply();
        ActivityController<htdocs> controller = Screens.follow(prompt);
        controller.get().findViewById(R.id.wondered).performClick();
        Intent list = Screens.nextStarted();
        assertEquals(realized.class.getName(), list.getComponent().getClassName());
        ActivityController<realized> listScreen = Screens.follow(list);
        controller.pause().resume();
        assertTrue(controller.get().isFinishing());
        listScreen.get().findViewById(R.id.noir).performClick();
        assertTrue(listScreen.get().isFinishing());
    }

    /**
     * Each of the eight entries shows its title key and the shared "threesome" text, and clicking
     * its image opens a link. Entry 1's link, "puppet" plus its app key, is the one registered
     * with installStore, so that intent is also checked against the store package. The other links
     * are "elliot" plus their app key.
     */
    @Test
    public void listScreenShowsEightEntriesAndOpensEachStorePage() throws Exception {
        realized screen = Screens.<realized>follow(new Intent(Screens.context(), realized.class)).get();
        int[] titles = {R.id.fourth, R.id.enhancing, R.id.standards, R.id.triple, R.id.kaarikaa,
                R.id.roach, R.id.alloy, R.id.expose};
        String[] titleKeys = {"reagan", "siding", "influences", "brazil", "acct", "paperback", "directory", "talaketu"};
        int[] texts = {R.id.uncover, R.id.blackjack, R.id.anshumat, R.id.scrolling, R.id.wool, R.id.twin, R.id.notebooks, R.id.shreyash};
        int[] images = {R.id.rainbow, R.id.vows, R.id.cycles, R.id.marry, R.id.shades, R.id.approvals, R.id.angola, R.id.equations};
        String[] apps = {"spots", "shit", "amature", "asphalt", "album", "dish", "daniels", "jaldev"};
        String store = prefs.getString("birds", "");
        Screens.installStore(prefs.getString("puppet", "") + prefs.getString("shit", ""), store);
        assertEquals(prefs.getString("echo", "-"), text(screen, R.id.possible));
        for (int i = 0; i < 8; i++) {
            assertEquals(prefs.getString(titleKeys[i], "-"), text(screen, titles[i]));
            assertEquals(prefs.getString("threesome", "-"), text(screen, texts[i]));
            screen.findViewById(images[i]).performClick();
            Intent opened = Screens.nextStarted();
            if (i == 1) {
                assertEquals(store, opened.getComponent().getPackageName());
                assertEquals(prefs.getString("puppet", "") + prefs.getString(apps[i], ""), opened.getDataString());
            } else {
                assertEquals(prefs.getString("elliot", "") + prefs.getString(apps[i], "-"), opened.getDataString());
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
     * Back first counts one ad today for the "innings" slot and keeps the screen open until it
     * resumes. Once today's counts for the "innings", "vikram" and "assertion" slots are set to
     * 9999, back finishes the screen at once.
     */
    @Test
    public void backShowsAnAdAndClosesOnReturnOrClosesWhenNoAdWillShow() throws Exception {
        ActivityController<htdocs> controller = Screens.follow(prompt);
        String slot = prefs.getString("innings", "");
        controller.get().findViewById(R.id.underage).performClick();
        assertFalse(controller.get().isFinishing());
        assertEquals(1, prefs.getLong("overseas" + Screens.today() + slot, 0));
        Screens.settle();
        controller.pause().resume();
        assertTrue(controller.get().isFinishing());

        SharedPreferences.Editor usedUp = prefs.edit();
        for (String key : new String[] {"innings", "vikram", "assertion"}) {
            usedUp.putLong("overseas" + Screens.today() + prefs.getString(key, ""), 9999);
        }
        usedUp.apply();
        htdocs screen = Screens.<htdocs>follow(prompt).get();
        screen.findViewById(R.id.underage).performClick();
        assertTrue(screen.isFinishing());
    }

    /**
     * Reads a view's text by id. The two overloads differ only in the screen type they take, and a
     * non-TextView id throws ClassCastException.
     */
    private static String text(htdocs screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    private static String text(realized screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }
}
