/*
 * Opens the puzzle event from the Event tab's card row and checks how its pictures unlock and how
 * finished pictures show as pieces. The event's save info is read through PuzzleEventInfo before
 * and after each click. The finish screen is built by hand for flowers_1, and the dialog is then
 * reopened to check that the uncovered pieces match the save info's finished set.
 */
package com.norsalix.art.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;
import com.coloring.book.festival.paint.by.numbers.R;
import com.ixvonix.lib.EventListFragment;
import com.ixvonix.lib.PuzzleEventDialog;
import com.norsalix.art.model.PuzzleEventInfo;
import java.io.File;
import java.net.URI;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import server.ContentServer;

/** The server's puzzle event is listed in the Event tab's card row and opens its dialog: its first locked picture opens free, the next through the rewarded ad; a finished picture uncovers a piece. */
@RunWith(RobolectricTestRunner.class)
public class PuzzleEventTest {
    @Test
    public void puzzleEventUnlocksFirstPictureFree() throws Exception {
        Context context = ApplicationProvider.getApplicationContext();
        ContentServer server = ContentServer.start(URI.create(context.getString(R.string.server_base_url)), new File("stubs/server/data"));
        try {
            PaintingTaskListActivity main = MainScreenStart.open(context);
            EventListFragment events = MainScreenStart.eventTab(main);
            // The stub server's first card event must be the "flowers" puzzle.
            assertEquals("flowers", events.cardEventAdapter.events.get(0).getId());
            RecyclerView list = events.rvCardEventList;
            // The list is measured and laid out by hand at 1080x1920; without layout it has no
            // children and getChildAt(0) would be null.
            list.measure(0, 0);
            list.layout(0, 0, 1080, 1920);
            list.getChildAt(0).performClick();
            MainScreenStart.idle();
            PuzzleEventDialog puzzle = (PuzzleEventDialog) main.getSupportFragmentManager().findFragmentByTag("puzzle_event");
            // The dialog's first picture slot fills once its brief arrives, within 100 rounds.
            for (int round = 0; round < 100 && puzzle.taskView1.getTaskBrief() == null; round++) MainScreenStart.idle();

            PuzzleEventInfo info = PuzzleEventInfo.Companion.getEvent("flowers");
            // unlockFirstPic starts false; the first click must set it and start painting straight
            // away.
            assertFalse(info.getPuzzleEventSaveInfo().getUnlockFirstPic());
            puzzle.taskView1.performClick();
            assertEquals("flowers_1", startedTaskId(main));
            assertTrue(info.getPuzzleEventSaveInfo().getUnlockFirstPic());
            puzzle.taskView2.performClick();
            // The second picture goes through the rewarded ad, so its painting screen starts
            // later; up to 20 rounds are allowed.
            for (int round = 0; round < 20 && shadowOf(main).peekNextStartedActivity() == null; round++) MainScreenStart.idle();
            assertEquals("flowers_2", startedTaskId(main));

            // Painting a picture to its end opens the finish screen, which records it in the puzzle: its piece shows.
            assertEquals(info.getPuzzleEventSaveInfo().getFinishedTaskIdSet().size(), shownPieces(puzzle));
            puzzle.dismiss();
            // The finish screen for flowers_1 from puzzle_event is set up as the painting screen
            // would open it, which records the picture. The dialog is dismissed first and reopened
            // afterwards, so it shows the new state.
            Robolectric.buildActivity(TaskFinishedWithRecommendListActivity.class,
                    TaskFinishedWithRecommendListActivity.createIntent(context, "flowers_1", "puzzle_event", 0, "", "", "", "", "")).setup();
            puzzle = (PuzzleEventDialog) CardEventTest.openEvent(main, "flowers", "puzzle_event");
            assertTrue(info.getPuzzleEventSaveInfo().getFinishedTaskIdSet().contains("flowers_1"));
            assertEquals(info.getPuzzleEventSaveInfo().getFinishedTaskIdSet().size(), shownPieces(puzzle));
        } finally {
            server.stop();
        }
    }

    private static int shownPieces(PuzzleEventDialog puzzle) {
        int shown = 0;
        // The event has six pieces, and only the visible ones are counted.
        for (View piece : new View[] {puzzle.puzzleIcon1, puzzle.puzzleIcon2, puzzle.puzzleIcon3, puzzle.puzzleIcon4, puzzle.puzzleIcon5, puzzle.puzzleIcon6}) {
            if (piece.getVisibility() == View.VISIBLE) shown++;
        }
        return shown;
    }

    private static String startedTaskId(PaintingTaskListActivity main) {
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(PaintingTaskActivity.class.getName(), next.getComponent().getClassName());
        // This consumes the started intent, and it fails if the started activity is not the
        // painting screen.
        return next.getStringExtra("extra_id");
    }
}
