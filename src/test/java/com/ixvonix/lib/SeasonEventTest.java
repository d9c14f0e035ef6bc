/*
 * Drives the Event tab end to end under Robolectric against a local content server that serves the
 * stub data. Each test opens an event screen through openEvent, waits with waitFor for
 * server-backed content to arrive, and then checks the event's pictures, the counters kept in
 * PrefsUtils or ConstellationInfo, and the painting screens it starts. The choreographer is paused
 * and the server is started before each test, and the server is stopped after it. waitFor and
 * lastStarted both poll with MainScreenStart.idle. lastStarted empties the queue of activities
 * started from the main screen held in main, so each call sees only the newest start.
 */
package com.ixvonix.lib;

import static com.norsalix.art.activity.MainScreenStart.idle;
import static com.norsalix.art.activity.MainScreenStart.tapItem;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.fragment.app.Fragment;
import androidx.test.core.app.ApplicationProvider;
import com.coloring.book.festival.paint.by.numbers.R;
import com.norsalix.art.activity.PaintingTaskListActivity;
import com.norsalix.art.model.ConstellationInfo;
import java.io.File;
import java.net.URI;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;
import java.util.List;
import java.util.function.BooleanSupplier;
import org.junit.After;
import org.junit.Before;
import com.norsalix.art.activity.MainScreenStart;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowToast;
import server.ContentServer;

/** The Event tab opens the Easter, swim, racing and constellation events with the server's pictures and their own rules. */
@RunWith(RobolectricTestRunner.class)
public class SeasonEventTest {
    private final Context context = ApplicationProvider.getApplicationContext();
    private ContentServer server;
    /**
     * openEvent sets this field and lastStarted reads it, so lastStarted is only usable after an
     * event has been opened.
     */
    private PaintingTaskListActivity main;

    @Before
    public void startServer() throws Exception {
        // With the choreographer paused, frame callbacks wait for the test's explicit idling
        // instead of running as soon as they are posted.
        ShadowChoreographer.setPaused(true);
        // The server listens at the base URL the app itself reads from resources.
        server = ContentServer.start(URI.create(context.getString(R.string.server_base_url)), new File("stubs/server/data"));
    }

    @After
    public void stopServer() {
        server.stop();
    }

    @Test
    public void easterShowsItsPicturesAndADayCheckInGivesTwoEggs() throws Exception {
        EasterFragment easter = openEvent("easter", "easter");
        // The seventh tile (index 6) gets its brief only after the server's list has arrived, so
        // the assertions below do not run against empty tiles.
        waitFor(() -> easter.getEasterTaskView(6).getTaskBrief() != null);
        assertEquals("animals_1", easter.getEasterTaskView(0).getTaskBrief().getId());
        assertEquals("flowers_2", easter.getEasterTaskView(6).getTaskBrief().getId());
        View screen = easter.requireView();
        assertEquals("1/1 - 12/31", text(screen, R.id.tv_date));
        // The first day (1/1) is today or past: a check-in, or a make-up through the rewarded ad.
        screen.findViewById(R.id.check_in_day_1).performClick();
        // The reward may be stored after an asynchronous step, so the test waits for any positive
        // count before checking that it is exactly 2.
        waitFor(() -> PrefsUtils.getInt(context, "pref2023EasterEggCount") > 0);
        assertEquals(2, PrefsUtils.getInt(context, "pref2023EasterEggCount"));
        assertEquals(context.getString(R.string.easter_own_count, 2), text(screen, R.id.tv_own));
    }

    @Test
    public void easterRedeemsARewardForItsEggsOnceAndUnlocksItsPictures() throws Exception {
        // Twenty eggs are stored before the screen opens, so its counters start from that value;
        // this overload takes the value before the key.
        PrefsUtils.putInt(context, 20, "pref2023EasterEggCount");
        EasterFragment easter = openEvent("easter", "easter");
        View screen = easter.requireView();
        // With 20 eggs the greeting-card reward is refused with the not-enough toast, while the
        // picture reward goes on to a confirm dialog.
        screen.findViewById(R.id.ll_redeem_greeting_card).performClick();
        idle();
        assertEquals(context.getString(R.string.easter_not_enough), ShadowToast.getTextOfLatestToast());
        screen.findViewById(R.id.ll_redeem_pictures).performClick();
        idle();
        // The confirm dialog is a child fragment of the Easter screen tagged "redeem_confirm"; a
        // null here means the picture reward showed no dialog.
        RedeemConfirmDialog confirm = (RedeemConfirmDialog) easter.getChildFragmentManager().findFragmentByTag("redeem_confirm");
        confirm.requireView().findViewById(R.id.tv_confirm).performClick();
        idle();
        // Confirming spends all 20 eggs, unlocks tile 2 but leaves tile 3 locked, and disables the
        // picture reward so it cannot be redeemed twice.
        assertEquals(0, PrefsUtils.getInt(context, "pref2023EasterEggCount"));
        assertFalse(easter.getEasterTaskView(2).getLocked());
        assertTrue(easter.getEasterTaskView(3).getLocked());
        assertFalse(screen.findViewById(R.id.ll_redeem_pictures).isEnabled());
    }

    @Test
    public void swimShowsItsDaysAndNineLockedCardsAndGetMoreUnlocksOneAfterAnotherAfterAnAd() throws Exception {
        SwimEventFragment swim = openEvent("swim_event", "swim_event");
        // The screen stores its nine picture ids once the server has answered, which marks the
        // point where the cards are bound.
        waitFor(() -> PrefsUtils.getStringSet(context, "prefSwimTaskIdSet").size() == 9);
        View screen = swim.requireView();
        assertEquals("1 / 1 - 12 / 31", text(screen, R.id.event_time));
        assertEquals(View.VISIBLE, screen.findViewById(R.id.swim_card_item_1).findViewById(R.id.iv_lock).getVisibility());
        // The ninth card is still locked and therefore disabled.
        assertFalse(screen.findViewById(R.id.swim_card_item_9).isEnabled());
        assertEquals("0", text(screen, R.id.tv_shell_count));
        // No unlock ad is loaded yet: Get more asks for one and plays it once it has loaded.
        screen.findViewById(R.id.tv_get_more).performClick();
        // lastStarted waits for the start, because the ad asked for by Get more must load and play
        // before painting opens.
        Intent painting = lastStarted();
        assertEquals("animals_1", painting.getStringExtra("extra_id"));
        assertEquals("swim_event", painting.getStringExtra("from"));
        // The card stays unlocked and opens without an ad; the next Get more unlocks the next card.
        waitFor(() -> screen.findViewById(R.id.swim_card_item_1).isEnabled());
        assertEquals(View.GONE, screen.findViewById(R.id.swim_card_item_1).findViewById(R.id.iv_lock).getVisibility());
        screen.findViewById(R.id.tv_get_more).performClick();
        assertEquals("animals_2", lastStarted().getStringExtra("extra_id"));
        // The unlock set now holds both ids; Set equality ignores their order.
        assertEquals(Set.of("animals_1", "animals_2"), PrefsUtils.getStringSet(context, "prefSwimTaskUnlockIdSet"));
        // Tapping an unlocked card starts painting at once, with no ad in between.
        screen.findViewById(R.id.swim_card_item_1).performClick();
        assertEquals("animals_1", lastStarted().getStringExtra("extra_id"));
    }

    @Test
    public void swimCountsItsFinishedPicturesAsShellsAndNineUnlockTheRewards() throws Exception {
        // Nine finished ids are stored before the screen opens, so the shell count is read from
        // this set when the screen starts.
        Set<String> finished = new HashSet<>(List.of("animals_1", "animals_2", "animals_3", "animals_4", "animals_5", "flowers_1", "flowers_2", "flowers_3", "flowers_4"));
        PrefsUtils.putStringSet(context, "prefSwimTaskFinishedIdSet", finished);
        SwimEventFragment swim = openEvent("swim_event", "swim_event");
        assertEquals("9", text(swim.requireView(), R.id.tv_shell_count));
        // With nine shells counted, the swim reward flag is already set once the screen opens.
        assertTrue(PrefsUtils.getBoolean(context, "prefKeySwimGetReward", false));
    }

    @Test
    public void racingShowsSixTilesAndOpensTheFirstLockedOneFreeThenThroughAnAd() throws Exception {
        // For this event the list item id and the fragment tag differ, so both are passed to
        // openEvent.
        FuriousRacingEventFragment racing = openEvent("furious_racing", "furious_racing_event");
        waitFor(() -> racing.taskView6.getTaskBrief() != null);
        assertEquals("flowers_5", racing.taskView1.getTaskBrief().getId());
        assertEquals("abstract_5", racing.taskView6.getTaskBrief().getId());
        // The event's current task is a fixed picture from the stub data, separate from the six
        // tiles.
        assertEquals("4GAiqBUUQQ", racing.currentTask.getId());
        View screen = racing.requireView();
        assertEquals(View.VISIBLE, screen.findViewById(R.id.iv_lock_1).getVisibility());
        // The colour button stays disabled while the first tile is still locked.
        assertFalse(screen.findViewById(R.id.tv_color_button).isEnabled());
        racing.taskView1.performClick();
        // The first locked tile opens painting without an ad.
        assertEquals("flowers_5", lastStarted().getStringExtra("extra_id"));
        racing.taskView2.performClick();
        // The second tile opens only through an ad, so lastStarted's wait covers the time the ad
        // takes.
        assertEquals("abstract_1", lastStarted().getStringExtra("extra_id"));
    }

    @Test
    public void constellationsShowTheSignsPicturesAndAVideoEarnsStars() throws Exception {
        ConstellationsFragment constellations = openEvent("constellations", "constellations");
        waitFor(() -> constellations.constellationsTaskView12.getTaskBrief() != null);
        assertEquals("XFSx0fIv6v", constellations.constellationsTaskView1.getTaskBrief().getId());
        assertEquals("wbK5ogFXBZ", constellations.constellationsTaskView12.getTaskBrief().getId());
        // Resetting the stars to zero makes the same star-view tap open the video dialog, whereas
        // the next test's 400 stars make it draw.
        ConstellationInfo.Companion.getConstellationInfo().setStarCount(0);
        ((ViewGroup) constellations.constellationsStarView).getChildAt(1).performClick();
        idle();
        // The video dialog is a child fragment tagged "constellations_event_video"; each one is
        // looked up again because a new dialog is shown per video.
        RewardVideoDialog video = (RewardVideoDialog) constellations.getChildFragmentManager().findFragmentByTag("constellations_event_video");
        video.requireView().findViewById(R.id.tv_go).performClick();
        // The dialog removes itself once the video's reward is granted, so the wait ends only
        // after the stars are added: from 0 to 100 here, and to 200 after the second video.
        waitFor(() -> !video.isAdded());
        assertEquals("\u2605 100", ((TextView) ((ViewGroup) constellations.constellationsStarView).getChildAt(0)).getText().toString());
        // While the event runs, its own Get more stars button shows and plays the next video.
        View getMoreStars = constellations.requireView().findViewById(R.id.iv_get_more_stars);
        assertEquals(View.VISIBLE, getMoreStars.getVisibility());
        getMoreStars.performClick();
        idle();
        RewardVideoDialog next = (RewardVideoDialog) constellations.getChildFragmentManager().findFragmentByTag("constellations_event_video");
        next.requireView().findViewById(R.id.tv_go).performClick();
        waitFor(() -> !next.isAdded());
        assertEquals("\u2605 200", ((TextView) ((ViewGroup) constellations.constellationsStarView).getChildAt(0)).getText().toString());
    }

    @Test
    public void constellationDrawSpendsFourHundredStarsAndUnlocksOneSignsPicture() throws Exception {
        ConstellationsFragment constellations = openEvent("constellations", "constellations");
        waitFor(() -> constellations.constellationsTaskView12.getTaskBrief() != null);
        ConstellationInfo info = ConstellationInfo.Companion.getConstellationInfo();
        List<Zodiac> drawn = new ArrayList<>();
        // Only signs not yet redeemed count as candidates, and the first of them must still be
        // locked; the test assumes at least one remains.
        for (Zodiac zodiac : Zodiac.values()) if (!info.isRedeemed(zodiac)) drawn.add(zodiac);
        assertTrue(constellations.getTaskView(drawn.get(0).ordinal()).getLocked());
        // Exactly 400 stars pays for one draw and leaves 0.
        info.setStarCount(400);
        ((ViewGroup) constellations.constellationsStarView).getChildAt(1).performClick();
        // Thirty idle rounds let the draw and its animation run through.
        for (int i = 0; i < 30; i++) idle();
        assertEquals(0, info.getStarCount());
        // Removing the signs that are still unredeemed leaves only those redeemed by this draw,
        // and exactly one must remain.
        drawn.removeIf(zodiac -> !info.isRedeemed(zodiac));
        assertEquals(1, drawn.size());
        assertFalse(constellations.getTaskView(drawn.get(0).ordinal()).getLocked());
        // The drawn sign's token is the picture id shown in the reward animation view.
        assertEquals(drawn.get(0).token, constellations.rewardTaskAnimationView.getTaskBrief().getId());
        assertEquals(View.VISIBLE, constellations.rewardTaskAnimationView.getVisibility());
    }

    /** The last screen the main screen started (the painting an event opens). */
    private Intent lastStarted() throws Exception {
        // The start may come after an ad or another asynchronous step, so the method waits for one
        // before emptying the queue.
        waitFor(() -> shadowOf(main).peekNextStartedActivity() != null);
        Intent last = null;
        // Draining the queue and keeping the last intent stops earlier starts from leaking into
        // the next call.
        for (Intent next = shadowOf(main).getNextStartedActivity(); next != null; next = shadowOf(main).getNextStartedActivity()) last = next;
        return last;
    }

    /** Starts the app as the launcher does, opens the Event tab and taps the event's card (the list laid out at that card). */
    private <T extends Fragment> T openEvent(String id, String tag) throws Exception {
        main = MainScreenStart.open(context);
        EventListFragment tab = MainScreenStart.eventTab(main);
        int position = 0;
        while (!id.equals(tab.themeEventAdapter.items.get(position).getId())) position++;
        // tapItem lays the list out at this position before tapping, so the card is bound even if
        // it starts off screen.
        tapItem(tab.rvThemeEventList, position);
        @SuppressWarnings("unchecked")
        T event = (T) main.getSupportFragmentManager().findFragmentByTag(tag);
        return event;
    }

    private static String text(View screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    private static void waitFor(BooleanSupplier condition) throws Exception {
        // The loop idles at most 100 rounds and stops early once the condition holds; the final
        // assertion turns a timeout into a failure instead of letting it pass.
        for (int i = 0; i < 100 && !condition.getAsBoolean(); i++) idle();
        assertTrue(condition.getAsBoolean());
    }
}
