package com.norsalix.art.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;
import com.coloring.book.festival.paint.by.numbers.R;
import com.ixvonix.lib.FinishRecommendAdapter;
import com.ixvonix.lib.PrefsUtils;
import com.norsalix.art.PaintingApplication;
import java.io.File;
import java.net.URI;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import server.ContentServer;

/**
 * A day after install the finish screen lists recommended pictures under the finished one. The app reads that rule once
 * per process, so this class, the one that moves the install time back, runs in a sandbox of its own (a configuration
 * no other class has); FinishScreenTest checks that none show on the first day.
 */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "com.norsalix.art.activity.recommend")
public class FinishRecommendTest {
    @Test
    public void aDayAfterInstallTheFinishScreenRecommendsPicturesThatOpen() throws Exception {
        Context context = ApplicationProvider.getApplicationContext();
        long dayAgo = System.currentTimeMillis() - 25 * 3600_000L;
        PrefsUtils.put("paint_app_install_time", dayAgo, PrefsUtils.getPreferences());
        PaintingApplication.AppUtils.setInstallTimeMillis(dayAgo);
        ContentServer server = ContentServer.start(URI.create(context.getString(R.string.server_base_url)), new File("stubs/server/data"));
        try {
            Intent finish = TaskFinishedWithRecommendListActivity.createIntent(context, "animals_1", "library", 0, "", "", "", "", "");
            TaskFinishedWithRecommendListActivity screen = Robolectric.buildActivity(TaskFinishedWithRecommendListActivity.class, finish).setup().get();
            RecyclerView list = screen.findViewById(R.id.rv_finish_with_recommend_list);
            FinishRecommendAdapter adapter = (FinishRecommendAdapter) list.getAdapter();
            for (int round = 0; round < 100 && adapter.getItemCount() < 2; round++) MainScreenStart.idle();
            assertTrue("no recommended picture listed", adapter.getItemCount() > 1);
            FinishScreenTest.layOut(list);
            list.findViewHolderForAdapterPosition(1).itemView.performClick();
            Intent next = null;
            for (int round = 0; round < 50 && next == null; round++) {
                MainScreenStart.idle();
                next = shadowOf(screen).getNextStartedActivity();
            }
            assertEquals(PaintingTaskActivity.class.getName(), next.getComponent().getClassName());
            // The first picture the server lists after the finished one, right under the header.
            assertEquals("animals_2", next.getStringExtra("extra_id"));
        } finally {
            server.stop();
        }
    }
}
