package com.norsalix.art.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import androidx.test.core.app.ApplicationProvider;
import com.coloring.book.festival.paint.by.numbers.R;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.norsalix.art.activity.fragment.VotingFragment;
import com.norsalix.art.utils.FirebaseRemoteConfigManager;
import com.norsalix.art.view.VotingItemView;
import java.io.File;
import java.net.URI;
import java.util.HashMap;
import java.util.Map;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import server.ContentServer;

/** In its vote period the voting dialog shows the server's counts; a vote is sent, counted and shown, and voting closes for the day. */
@RunWith(RobolectricTestRunner.class)
public class VotingTest {
    @Test
    public void voteIsSentAndCountsShown() throws Exception {
        Context context = ApplicationProvider.getApplicationContext();
        Map<String, Object> config = new HashMap<>(FirebaseRemoteConfigManager.getInstance().getDefaultValues());
        long now = System.currentTimeMillis();
        String period = "{\"start\":" + (now - 86400000L) + ",\"end\":" + (now + 86400000L) + "}";
        config.put("vote_activity_duration", "{\"activityTime\":" + period + ",\"voteTime\":" + period + "}");
        FirebaseRemoteConfig.getInstance().setDefaultsAsync(config);
        ContentServer server = ContentServer.start(URI.create(context.getString(R.string.server_base_url)), new File("stubs/server/data"));
        try {
            PaintingTaskListActivity main = MainScreenStart.open(context);
            VotingFragment voting = VotingFragment.VotingHelper.newInstance("event");
            voting.show(main.getSupportFragmentManager(), "voting");
            MainScreenStart.idle();
            VotingItemView b = voting.getVotingItems().get(1);
            for (int round = 0; round < 100 && b.voteCount == 0; round++) MainScreenStart.idle();
            assertEquals("5 votes", b.getCountText().getText().toString());
            assertEquals("0 votes", voting.getVotingItems().get(5).getCountText().getText().toString());
            assertTrue(b.getVoteButton().isEnabled());

            b.getVoteButton().performClick();
            for (int round = 0; round < 100 && b.voteCount == 5; round++) MainScreenStart.idle();
            assertEquals("6 votes", b.getCountText().getText().toString());
            assertFalse(b.getVoteButton().isEnabled());
            assertEquals(context.getString(R.string.voting_voted), voting.getVotingItems().get(0).getVoteButton().getText().toString());
        } finally {
            server.stop();
            FirebaseRemoteConfig.getInstance().setDefaultsAsync(FirebaseRemoteConfigManager.getInstance().getDefaultValues());
        }
    }
}
