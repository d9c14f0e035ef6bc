/*
 * Opens the Story tab against a local ContentServer fed from stubs/server/data and finds a row by
 * its served event id and name. It then drives what that row opens: a chapter screen unlocked step
 * by step with props held in the shared CommonStoryEventInfo, or a story dialog whose interact
 * image moves it on. The helpers poll idle rounds so fragments, adapters and dialogs exist before
 * they are used. The chapter's guide is found by tag in the tab's child fragment manager, and the
 * chapter screen in the activity's manager.
 */
package com.norsalix.art.activity.fragment;

import static com.norsalix.art.activity.MainScreenStart.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import androidx.fragment.app.DialogFragment;
import androidx.test.core.app.ApplicationProvider;
import com.coloring.book.festival.paint.by.numbers.R;
import com.ixvonix.lib.StoryEventDialogFragment;
import com.ixvonix.lib.TabInfo;
import com.norsalix.art.activity.PaintingTaskListActivity;
import com.norsalix.art.model.CommonStoryEventInfo;
import com.norsalix.art.model.Event;
import com.norsalix.art.model.EventItem;
import com.norsalix.art.model.StoryChapterEventInfo;
import java.io.File;
import java.net.URI;
import com.norsalix.art.activity.MainScreenStart;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import server.ContentServer;

/** The Story tab lists the server's stories and chapters by name: a story plays its served chapter's steps in order, a chapter unlocks layer by layer. */
@RunWith(RobolectricTestRunner.class)
public class StoryEventTest {
    @Test
    public void storyTabChapterUnlocksLayerByLayer() throws Exception {
        Context context = ApplicationProvider.getApplicationContext();
        ContentServer server = ContentServer.start(URI.create(context.getString(R.string.server_base_url)), new File("stubs/server/data"));
        try {
            PaintingTaskListActivity main = MainScreenStart.open(context);
            // The chapter row opens its guide dialog first; the guide's iv_button then opens the
            // chapter screen itself.
            clickRow(openStoryTab(main), "garden_chapter", "The garden chapter");
            StoryChapterEventInfo chapter = StoryChapterEventInfo.Companion.getEvent("garden_chapter");
            StoryEventListFragment tab = (StoryEventListFragment) main.getCurrentFragment();
            DialogFragment guide = (DialogFragment) tab.getChildFragmentManager().findFragmentByTag("story_chapter_event_guide");
            guide.getDialog().findViewById(R.id.iv_button).performClick();
            idle();
            DialogFragment screen = (DialogFragment) main.getSupportFragmentManager().findFragmentByTag("story_chapter_event");
            // With no props the greyed Unlock opens nothing.
            CommonStoryEventInfo props = CommonStoryEventInfo.Companion.getCommonStoryEventInfo();
            // Adding minus the current count zeroes the props whatever they were, e.g. 3 + (-3) =
            // 0.
            props.addReward(-props.getRewardCount());
            View unlock = screen.getDialog().findViewById(R.id.shimmer_layout_unlock);
            unlock.performClick();
            // Step 0 means the click unlocked nothing.
            assertEquals(0, chapter.getStoryChapterEventSaveInfo().getCurrentStep());
            // Get more waits for the rewarded video, not loaded yet, and its prop is earned on the chapter's screen.
            screen.getDialog().findViewById(R.id.cl_get_more).performClick();
            for (int i = 0; i < 5; i++) idle();
            // The wait for the video does not close the chapter screen.
            assertTrue(screen.isAdded());
            // From zero, exactly one prop is earned.
            assertEquals(1, props.getRewardCount());
            // Each step spends the props it needs (one here).
            unlock.performClick();
            assertEquals(1, chapter.getStoryChapterEventSaveInfo().getCurrentStep());
            // Step 0 to 1 cost the one prop, leaving 0; one is added back so step 2 can be
            // unlocked.
            assertEquals(0, props.getRewardCount());
            props.addReward(1);
            unlock.performClick();
            assertEquals(2, chapter.getStoryChapterEventSaveInfo().getCurrentStep());
            assertFalse(chapter.isCollectedAll());
            // No prop is added before this third click, yet after it the chapter counts as
            // collected and its share button shows.
            unlock.performClick();
            idle();
            assertTrue(chapter.isCollectedAll());
            assertEquals(View.VISIBLE, screen.getDialog().findViewById(R.id.tv_share).getVisibility());
        } finally {
            server.stop();
        }
    }

    @Test
    public void storyTabStoryPlaysItsStepsInOrder() throws Exception {
        Context context = ApplicationProvider.getApplicationContext();
        ContentServer server = ContentServer.start(URI.create(context.getString(R.string.server_base_url)), new File("stubs/server/data"));
        try {
            PaintingTaskListActivity main = MainScreenStart.open(context);
            StoryEventListFragment tab = openStoryTab(main);
            clickRow(tab, Event.Companion.getCAR_STORY_EVENT().getKey(), "The car trip");
            StoryEventDialogFragment story = (StoryEventDialogFragment) tab.getChildFragmentManager().findFragmentByTag("story_event");
            // Nothing here gives the dialog's surface a creation callback, so the test calls
            // surfaceCreated with the dialog's own holder before the story can play.
            story.surfaceCreated(story.surfaceHolder);
            View toBeContinued = story.getView().findViewById(R.id.tv_to_be_continued);
            // In the served car story, steps 0 and 1 each show the interact image with the
            // to-be-continued label gone, and each tap moves one step on.
            for (int step = 0; step < 2; step++) {
                assertEquals(step, story.storyEventInfo.getCurrentStep());
                assertEquals(View.VISIBLE, story.ivInteract.getVisibility());
                assertEquals(View.GONE, toBeContinued.getVisibility());
                tap(story.ivInteract);
            }
            // At step 2 the interact image hides and to-be-continued shows; Play again resets the
            // step to 0.
            assertEquals(2, story.storyEventInfo.getCurrentStep());
            assertEquals(View.GONE, story.ivInteract.getVisibility());
            assertEquals(View.VISIBLE, toBeContinued.getVisibility());
            story.getView().findViewById(R.id.tv_play_again).performClick();
            assertEquals(0, story.storyEventInfo.getCurrentStep());
        } finally {
            server.stop();
        }
    }

    /**
     * Sends a down and an up 50 ms apart at (5, 5) in the view's own coordinates, straight to the
     * view, then idles five rounds for work the tap posts.
     */
    private static void tap(View view) throws InterruptedException {
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 5, 5, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 5, 5, 0));
        for (int i = 0; i < 5; i++) idle();
    }

    private static StoryEventListFragment openStoryTab(PaintingTaskListActivity main) throws InterruptedException {
        // Idles once so the main screen is ready before its Story tab is clicked.
        idle();
        main.getTabView(TabInfo.TAB_INFO_STORY_EVENT).performClick();
        StoryEventListFragment tab = null;
        // Polls up to 100 rounds until the current fragment is the story list and its adapter
        // holds events; if the list never fills, the tab is still returned and clickRow fails on
        // it.
        for (int i = 0; i < 100 && (tab == null || tab.adapter.events.isEmpty()); i++) {
            idle();
            if (main.getCurrentFragment() instanceof StoryEventListFragment) tab = (StoryEventListFragment) main.getCurrentFragment();
        }
        assertNotNull("no story tab", tab);
        return tab;
    }

    /** Taps the row of the served event with this id, which the tab names by its served name. */
    private static void clickRow(StoryEventListFragment tab, String id, String name) throws InterruptedException {
        // Adapter position is event index plus one (event 0 sits at position 1); the search has no
        // bound, so an id that is not served ends in an index error from get.
        int row = 1;
        while (!id.equals(((EventItem) tab.adapter.events.get(row - 1)).getId())) row++;
        assertEquals(name, ((EventItem) tab.adapter.events.get(row - 1)).getName());
        // Scrolling first lays the row out, since findViewHolderForAdapterPosition finds only
        // laid-out rows.
        tab.recyclerView.scrollToPosition(row);
        idle();
        tab.recyclerView.findViewHolderForAdapterPosition(row).itemView.performClick();
        idle();
    }

}
