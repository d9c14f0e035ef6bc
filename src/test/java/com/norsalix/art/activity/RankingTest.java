/*
 * Opens the main screen against the stub server, switches to the Ranking tab, and polls until the
 * ranking adapter holds at least three pictures. It then checks their ids in list order.
 */
package com.norsalix.art.activity;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import androidx.test.core.app.ApplicationProvider;
import com.coloring.book.festival.paint.by.numbers.R;
import com.ixvonix.lib.TabInfo;
import com.norsalix.art.activity.fragment.RankingFragment;
import com.norsalix.art.model.PaintingTaskBrief;
import java.io.File;
import java.net.URI;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import server.ContentServer;

/** The main screen's Ranking tab lists the server's ranked pictures, first place first. */
@RunWith(RobolectricTestRunner.class)
public class RankingTest {
    @Test
    public void rankingTabListsRankedPicturesInOrder() throws Exception {
        Context context = ApplicationProvider.getApplicationContext();
        ContentServer server = ContentServer.start(URI.create(context.getString(R.string.server_base_url)), new File("stubs/server/data"));
        try {
            PaintingTaskListActivity main = MainScreenStart.open(context);
            MainScreenStart.idle();
            // getTabView selects the tab; RankingFragment becomes the current fragment once the
            // click is handled.
            main.getTabView(TabInfo.TAB_INFO_RANKING).performClick();
            List<String> shown = new ArrayList<>();
            // The list is rebuilt each round from the current adapter, so it reflects only the
            // latest load. A load that never reaches three items is left to fail the equality
            // check after 100 rounds.
            for (int round = 0; round < 100 && shown.size() < 3; round++) {
                MainScreenStart.idle();
                shown.clear();
                RankingFragment ranking = (RankingFragment) main.getCurrentFragment();
                for (int i = 0; i < ranking.getRankingContentAdapter().getItemCount(); i++) {
                    PaintingTaskBrief brief = ranking.getRankingContentAdapter().getItem(i);
                    // Null items are skipped so that positions without a brief do not count.
                    if (brief != null) shown.add(brief.getId());
                }
            }
            // Exact equality also fails if more than three ranked pictures are shown.
            assertEquals(Arrays.asList("abstract_2", "animals_4", "flowers_3"), shown);
        } finally {
            server.stop();
        }
    }
}
