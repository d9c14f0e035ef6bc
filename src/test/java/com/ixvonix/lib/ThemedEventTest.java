/*
 * Opens each server-defined theme event through the main screen's Event tab and checks its dates,
 * counters, tile locks and the painting screen its tiles start. It also checks how the finish
 * screen feeds the racing and St Patrick's Day events. openEvent keeps the ActivityController, so
 * a test can pause and resume the main screen to make an event refresh after its state was changed
 * directly, and assertPaints reads the next started activity from it. State changed in shared
 * objects such as PrincessEventInfo, MothersDayInfo and FuriousRacingEventInfo is put back in
 * finally blocks. The server runs from the stub data between the @Before and @After methods.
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
import android.widget.TextView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;
import com.coloring.book.festival.paint.by.numbers.R;
import com.norsalix.art.activity.FinishScreenTest;
import com.norsalix.art.activity.PaintingTaskActivity;
import com.norsalix.art.activity.PaintingTaskListActivity;
import com.norsalix.art.activity.TaskFinishedWithRecommendListActivity;
import com.norsalix.art.model.FuriousRacingEventInfo;
import com.norsalix.art.model.MothersDayInfo;
import com.norsalix.art.model.PrincessEventInfo;
import java.io.File;
import java.net.URI;
import java.util.HashSet;
import java.util.Set;
import org.junit.After;
import org.junit.Before;
import com.norsalix.art.activity.MainScreenStart;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowToast;
import server.ContentServer;

/** The Event tab opens the server's themed events on their own screens, each with its own pictures and rule. */
@RunWith(RobolectricTestRunner.class)
public class ThemedEventTest {
    private final Context context = ApplicationProvider.getApplicationContext();
    private ContentServer server;
    /**
     * openEvent sets this controller; the tests use it for pause and resume and for reading
     * started activities.
     */
    private ActivityController<PaintingTaskListActivity> controller;

    @Before
    public void startServer() throws Exception {
        ShadowChoreographer.setPaused(true);
        server = ContentServer.start(URI.create(context.getString(R.string.server_base_url)), new File("stubs/server/data"));
    }

    @After
    public void stopServer() {
        server.stop();
    }

    @Test
    public void eventTabOpensPrincessEventWithItsDatesHeartsAndTilesThatOpenOnceUnlocked() throws Exception {
        PrincessEventFragment page = (PrincessEventFragment) openEvent("princess_event");
        View screen = page.requireView();
        PrincessEventInfo info = PrincessEventInfo.Companion.getPrincessEventInfo();
        assertEquals("12/1 - 12/31", text(screen, R.id.tv_date));
        // The heart label shows the info object's current count, and the centre button is not yet
        // activated.
        assertEquals(String.valueOf(info.getHeartCount()), text(screen, R.id.tv_start_count));
        assertFalse(screen.findViewById(R.id.cl_floating_button_center).isActivated());
        for (int i = 0; i < 7; i++) {
            // The seven tiles hold the event's pictures, numbered 1 to 7 in tile order, and all
            // start locked.
            assertEquals("5iKwYwQcOQ_" + (i + 1), page.getTaskView(i).getTaskBrief().getId());
            assertTrue(page.getTaskView(i).getLocked());
        }
        assertEquals(7, info.getTaskIdList().size());
        // A locked tile only shows the locked toast and starts nothing.
        page.getTaskView(1).performClick();
        assertEquals(context.getString(R.string.constellation_locked), ShadowToast.getTextOfLatestToast());
        assertEquals(null, shadowOf(controller.get()).getNextStartedActivity());
        // The unlock is recorded directly in the info object; the pause and resume that follow
        // make the screen rebind its tiles.
        info.recordTaskUnlocked("5iKwYwQcOQ_2");
        try {
            controller.pause().resume();
            assertFalse(page.getTaskView(1).getLocked());
            page.getTaskView(1).performClick();
            // Twenty idle rounds give the start time to be posted before assertPaints reads it.
            for (int i = 0; i < 20; i++) idle();
            assertPaints("5iKwYwQcOQ_2", "princess_event");

            // "Get more" opens the video dialog, whose Go earns 200 hearts a video; Start spends 300 on a locked picture.
            screen.findViewById(R.id.cl_floating_button_left).performClick();
            idle();
            // The video dialog is added to the activity's fragment manager under
            // "princess_event_banner_from_button", not to the page's child fragments.
            View go = controller.get().getSupportFragmentManager().findFragmentByTag("princess_event_banner_from_button").requireView().findViewById(R.id.tv_go);
            go.performClick();
            for (int i = 0; i < 5; i++) idle();
            // Trace, starting from 0 hearts: one video gives 200, which is below the 300 Start
            // needs, so the not-enough toast shows; a second video makes 400, and Start spends
            // 300, leaving 100.
            screen.findViewById(R.id.cl_floating_button_center).performClick();
            assertEquals(context.getString(R.string.princess_event_unlock_not_enough), ShadowToast.getTextOfLatestToast());
            go.performClick();
            for (int i = 0; i < 5; i++) idle();
            screen.findViewById(R.id.cl_floating_button_center).performClick();
            for (int i = 0; i < 40; i++) idle();
            assertEquals("100", text(screen, R.id.tv_start_count));
            // Two pictures are unlocked: the one recorded by hand and the one just bought.
            assertEquals(2, info.getUnlockedTaskIdList().size());
            // Buying with Start shows the unlock dialog as a child fragment tagged
            // "princess_event_unlock".
            assertTrue(page.getChildFragmentManager().findFragmentByTag("princess_event_unlock") != null);
        } finally {
            // Clearing the unlock list and adding the negative of the heart count returns the
            // shared info object to no unlocks and 0 hearts.
            info.getUnlockedTaskIdList().clear();
            info.addHeart(-info.getHeartCount());
        }
    }

    @Test
    public void mothersDayTilesHoldItsPicturesAndOpenOnceTheirHeartsAreCollected() throws Exception {
        MothersDayTaskFragment page = (MothersDayTaskFragment) openEvent("mothers_day");
        assertEquals("12/1 - 12/31", text(page.requireView(), R.id.tv_date));
        // Progress counts hearts out of 15; with 0 hearts all six tiles are locked and tapping one
        // starts nothing.
        assertEquals("0/15", text(page.requireView(), R.id.tv_progress));
        for (int i = 0; i < 6; i++) {
            assertEquals("7_q7_lWOEV_" + (i + 1), page.taskViewAt(i).getTaskBrief().getId());
            assertTrue(page.taskViewAt(i).getLocked());
        }
        page.taskViewAt(0).performClick();
        assertEquals(null, shadowOf(controller.get()).getNextStartedActivity());
        // With 1 heart set and the screen resumed, progress reads 1/15, tile 0 opens and tile 1
        // stays locked.
        MothersDayInfo.Companion.getMothersDayInfo().setHeartCount(1);
        try {
            controller.pause().resume();
            assertEquals("1/15", text(page.requireView(), R.id.tv_progress));
            assertFalse(page.taskViewAt(0).getLocked());
            assertTrue(page.taskViewAt(1).getLocked());
            page.taskViewAt(0).performClick();
            idle();
            assertPaints("7_q7_lWOEV_1", "mothers_day");
        } finally {
            // The heart count is put back to 0 for later tests.
            MothersDayInfo.Companion.getMothersDayInfo().setHeartCount(0);
        }
    }

    @Test
    public void movieEventRemembersItsFivePicturesAndPaintsOne() throws Exception {
        View screen = openEvent("movie_event").requireView();
        Set<String> ids = new HashSet<>();
        for (int i = 1; i <= 5; i++) ids.add("IHjPYg_PvL_" + i);
        // Opening the movie event stores its five picture ids, numbered 1 to 5.
        assertEquals(ids, PrefsUtils.getStringSet(context, "prefMovieTaskIdSet"));
        // Share stays disabled on a freshly opened movie event.
        assertFalse(screen.findViewById(R.id.tv_share).isEnabled());
        screen.findViewById(R.id.bg_movie2).performClick();
        assertPaints("IHjPYg_PvL_2", "movie_event");
    }

    @Test
    public void valentinesDayOpensOnePictureForEveryTwoPaintedAndPaintsOnlyThose() throws Exception {
        // Two painted pictures are stored before opening, giving progress 2/4 against the
        // description's goal of 4 hearts.
        PrefsUtils.putStringSet(context, "pref2023ValentinesDayCompleteIdSet", Set.of("animals_1", "flowers_1"));
        View screen = openEvent("valentines").requireView();
        assertEquals("Collect 4 hearts", text(screen, R.id.tv_description));
        assertEquals("2/4", text(screen, R.id.tv_progress));
        RecyclerView list = screen.findViewById(R.id.rv_task_list);
        // With two painted, the second tile stays closed and starts nothing, while the first one
        // opens painting.
        tapItem(list, 1);
        assertEquals(null, shadowOf(controller.get()).getNextStartedActivity());
        tapItem(list, 0);
        assertPaints("valentines_1", "valentines");
    }

    @Test
    public void stPatricksDayBuysAPictureWithItsCoinsThenPaintsIt() throws Exception {
        // Two coins are written straight to the shared preferences before the screen opens, so the
        // label starts at x2.
        PrefsUtils.getPreferences().edit().putInt("prefSpdCoinCount", 2).apply();
        View screen = openEvent("spd").requireView();
        assertEquals("x2", text(screen, R.id.tv_coin_count));
        RecyclerView list = screen.findViewById(R.id.rv_task_list);
        // Two coins are not enough for tile 1, so the tap shows the toast and starts nothing.
        tapItem(list, 1);
        assertEquals(context.getString(R.string.st_patrick_not_enough_coins), ShadowToast.getTextOfLatestToast());
        assertEquals(null, shadowOf(controller.get()).getNextStartedActivity());
        PrefsUtils.getPreferences().edit().putInt("prefSpdCoinCount", 5).apply();
        // With 5 coins stored, the tap on tile 1 starts no painting and the label still reads x2.
        tapItem(list, 1);
        assertEquals("x2", text(screen, R.id.tv_coin_count));
        assertEquals(null, shadowOf(controller.get()).getNextStartedActivity());
        // Idling lets the step begun by the previous tap finish, after which the same tile starts
        // painting and the label stays x2.
        for (int i = 0; i < 20; i++) idle();
        tapItem(list, 1);
        assertEquals("x2", text(screen, R.id.tv_coin_count));
        assertPaints("spd_2", "spd");
    }

    // The finish screen's joins to the racing and St Patrick's Day events.

    @Test
    public void aFinishedRacingPictureIsRecordedAndItsDialogsGoOpensThePoster() throws Exception {
        // The racing event is opened first so that the main screen and the event exist before any
        // finish screen is built.
        openEvent("furious_racing");
        FuriousRacingEventInfo racing = FuriousRacingEventInfo.Companion.getFuriousRacingEventInfo();
        try {
            TaskFinishedWithRecommendListActivity other = finishScreen("animals_1", "gallery");
            // A picture finished from the gallery shows no racing dialog, while the racing tile's
            // picture is recorded in the finished set and shows the dialog.
            assertEquals(null, other.getSupportFragmentManager().findFragmentByTag("furious_racing_event"));
            TaskFinishedWithRecommendListActivity finish = finishScreen("flowers_5", "furious_racing");
            assertEquals(Set.of("flowers_5"), racing.getFinishedTaskIdSet());
            FuriousRacingEventDialog dialog = (FuriousRacingEventDialog) finish.getSupportFragmentManager().findFragmentByTag("furious_racing_event");
            dialog.requireView().findViewById(R.id.tv_go).performClick();
            Intent poster = null;
            // The poster's painting screen may start after several posted steps, so the loop polls
            // for up to 50 idle rounds.
            for (int i = 0; i < 50 && poster == null; i++) {
                idle();
                poster = shadowOf(finish).getNextStartedActivity();
            }
            assertEquals("4GAiqBUUQQ", poster.getStringExtra("extra_id"));
        } finally {
            // The shared finished set is cleared for later tests.
            racing.getFinishedTaskIdSet().clear();
        }
    }

    @Test
    public void aFinishedPictureOtherThanStPatricksOwnEarnsOneOfItsCoins() throws Exception {
        openEvent("spd");
        // Of the two pictures finished here, only one coin in total is earned, matching the rule
        // that the event's own pictures earn none.
        finishScreen("animals_1", "gallery");
        finishScreen("spd_1", "spd");
        assertEquals(1, PrefsUtils.getPreferences().getInt("prefSpdCoinCount", 0));
        // Reopening the event on the same main screen shows the stored count as x1.
        MainScreenStart.themeEvent(controller.get(), "spd");
        assertEquals("x1", text(controller.get().getSupportFragmentManager().findFragmentByTag("spd").requireView(), R.id.tv_coin_count));
    }

    /** The finish screen of this picture painted from there, its header laid out (where it records the picture). */
    private TaskFinishedWithRecommendListActivity finishScreen(String id, String from) throws Exception {
        // setup() takes the finish activity through create, start and resume with an intent for
        // this id and source; the remaining arguments are 0 and empty strings.
        TaskFinishedWithRecommendListActivity finish = Robolectric.buildActivity(TaskFinishedWithRecommendListActivity.class,
                TaskFinishedWithRecommendListActivity.createIntent(context, id, from, 0, "", "", "", "", "")).setup().get();
        FinishScreenTest.layOut(finish.findViewById(R.id.rv_finish_with_recommend_list));
        // Five idle rounds let the work posted by the header's binding run before callers check
        // what it recorded.
        for (int i = 0; i < 5; i++) idle();
        return finish;
    }

    /** Starts the app as the launcher does, opens the Event tab and taps the theme event with this id; returns the screen it opened. */
    private Fragment openEvent(String id) throws Exception {
        // The controller is kept for later pause and resume calls and for reading started
        // activities.
        controller = MainScreenStart.start(context);
        PaintingTaskListActivity main = controller.get();
        MainScreenStart.themeEvent(main, id);
        for (int i = 0; i < 20; i++) idle();
        // Clearing the started activities after opening leaves the queue empty, so assertPaints
        // sees only starts caused by the test's own taps.
        shadowOf(main).clearNextStartedActivities();
        // In this class each theme event's fragment is tagged with its own id.
        return main.getSupportFragmentManager().findFragmentByTag(id);
    }

    /** The painting screen was started for this picture from this event. */
    private void assertPaints(String id, String from) {
        // A null here means nothing was started and fails with an exception; otherwise the class,
        // the picture id and the source extra must all match.
        Intent started = shadowOf(controller.get()).getNextStartedActivity();
        assertEquals(PaintingTaskActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(id, started.getStringExtra("extra_id"));
        assertEquals(from, started.getStringExtra("from"));
    }

    private static String text(View screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }
}
