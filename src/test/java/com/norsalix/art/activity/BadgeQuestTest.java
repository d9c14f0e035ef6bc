/*
 * Starts the content server from stub files, opens the main screen and polls the badge repository
 * until the quest quest_abstract appears. It then checks the quest's title, its three picture ids
 * in order and its first and second reward counts. Each lookup runs on a new single-thread
 * executor and waits with get().
 */
package com.norsalix.art.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.Context;
import androidx.test.core.app.ApplicationProvider;
import com.coloring.book.festival.paint.by.numbers.R;
import com.ixvonix.lib.BadgeQuestData;
import com.ixvonix.lib.BadgeRepository;
import java.io.File;
import java.net.URI;
import java.util.List;
import java.util.concurrent.Executors;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import server.ContentServer;

/** The server's badge quests arrive when the main screen starts: each is stored with its pictures and its rewards. */
@RunWith(RobolectricTestRunner.class)
public class BadgeQuestTest {
    @Test
    public void serverBadgeQuestIsStoredAtStart() throws Exception {
        Context context = ApplicationProvider.getApplicationContext();
        ContentServer server = ContentServer.start(URI.create(context.getString(R.string.server_base_url)), new File("stubs/server/data"));
        try {
            MainScreenStart.open(context);
            BadgeQuestData quest = null;
            // Each of up to 100 rounds idles the main looper so the start-up fetch can progress,
            // then queries again; quest stays null if it never arrives, which the assertion
            // reports.
            for (int round = 0; round < 100 && quest == null; round++) {
                MainScreenStart.idle();
                quest = Executors.newSingleThreadExecutor().submit(() -> BadgeRepository.findBadge("quest_abstract")).get();
            }
            assertNotNull("the server's badge quest was not stored", quest);
            assertEquals("Abstract quest", quest.title);
            assertEquals(List.of("abstract_1", "abstract_2", "abstract_3"), quest.getTaskIds());
            assertEquals(2, quest.firstRewardCount);
            assertEquals(1, quest.secondRewardCount);
        } finally {
            server.stop();
        }
    }
}
