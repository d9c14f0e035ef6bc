/*
 * Runs against a local ContentServer fed from stubs/server/data, started at the app's configured
 * base URL and stopped in finally whatever the assertions do. Each test opens the main screen
 * through MainScreenStart.open and themeEvent with national_puppy_day, and takes the fragment
 * tagged "voting". It then polls idle rounds, at most 100, until server data has reached the
 * views, so a missing response ends in a failed assertion rather than a hang.
 */
package com.norsalix.art.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;
import com.coloring.book.festival.paint.by.numbers.R;
import com.norsalix.art.activity.fragment.VotingFragment;
import com.norsalix.art.view.VotingItemView;
import java.io.File;
import java.net.URI;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import server.ContentServer;

/** The server's voting event, opened from the Event tab in the vote period the app fetches from the server's remote config, shows its counts; a vote is sent, counted and shown, and voting closes for the day. */
@RunWith(RobolectricTestRunner.class)
public class VotingTest {
    @Test
    public void voteIsSentAndCountsShown() throws Exception {
        Context context = ApplicationProvider.getApplicationContext();
        ContentServer server = ContentServer.start(URI.create(context.getString(R.string.server_base_url)), new File("stubs/server/data"));
        try {
            PaintingTaskListActivity main = MainScreenStart.open(context);
            MainScreenStart.themeEvent(main, "national_puppy_day");
            VotingFragment voting = (VotingFragment) main.getSupportFragmentManager().findFragmentByTag("voting");
            VotingItemView b = voting.getVotingItems().get(1);
            // Item 1's voteCount stays 0 until the counts arrive; 5 and 0 below are the served
            // counts for items 1 and 5.
            for (int round = 0; round < 100 && b.voteCount == 0; round++) MainScreenStart.idle();
            assertEquals("5 votes", b.getCountText().getText().toString());
            assertEquals("0 votes", voting.getVotingItems().get(5).getCountText().getText().toString());
            assertTrue(b.getVoteButton().isEnabled());

            b.getVoteButton().performClick();
            // Waits until the sent vote moves voteCount off 5; the counted result is 6.
            for (int round = 0; round < 100 && b.voteCount == 5; round++) MainScreenStart.idle();
            assertEquals("6 votes", b.getCountText().getText().toString());
            assertFalse(b.getVoteButton().isEnabled());
            // Voting is closed across entries: item 0, which got no tap, now also shows the
            // voting_voted label.
            assertEquals(context.getString(R.string.voting_voted), voting.getVotingItems().get(0).getVoteButton().getText().toString());
        } finally {
            server.stop();
        }
    }

    /** A second tap on an entry's picture before its painting screen comes up opens no second one. */
    @Test
    public void doubleTapOpensOnePaintingScreen() throws Exception {
        Context context = ApplicationProvider.getApplicationContext();
        ContentServer server = ContentServer.start(URI.create(context.getString(R.string.server_base_url)), new File("stubs/server/data"));
        try {
            PaintingTaskListActivity main = MainScreenStart.open(context);
            MainScreenStart.themeEvent(main, "national_puppy_day");
            VotingFragment voting = (VotingFragment) main.getSupportFragmentManager().findFragmentByTag("voting");
            RecyclerView list = voting.requireView().findViewById(R.id.rv_task_list);
            for (int round = 0; round < 100 && list.getAdapter().getItemCount() == 0; round++) MainScreenStart.idle();
            // Each call pops one recorded start, so this drains those made while opening the
            // screen and the count below sees only the taps' starts.
            while (shadowOf(main).getNextStartedActivity() != null) { }
            MainScreenStart.tapItem(list, 0);
            // The second click follows the first with no idle between, so it lands before the
            // painting screen can open.
            list.findViewHolderForAdapterPosition(0).itemView.performClick();
            MainScreenStart.idle();
            int opened = 0;
            // Pops every start left and counts only those for PaintingTaskActivity, so other
            // screens a tap may start don't change the result.
            for (Intent next; (next = shadowOf(main).getNextStartedActivity()) != null; ) {
                if (PaintingTaskActivity.class.getName().equals(next.getComponent().getClassName())) opened++;
            }
            assertEquals(1, opened);
        } finally {
            server.stop();
        }
    }
}
