package com.norsalix.art.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;
import com.coloring.book.festival.paint.by.numbers.R;
import com.ixvonix.lib.PrefsUtils;
import java.io.File;
import java.net.URI;
import java.time.Duration;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import server.ContentServer;

/** Leaving an unfinished picture after 5 seconds shows the exit interstitial at the remote frequency, once it has been preloaded. */
@RunWith(RobolectricTestRunner.class)
public class InterstitialAdTest {
    @Test
    public void exitAdShowsOnceDueAndPreloaded() throws Exception {
        Context context = ApplicationProvider.getApplicationContext();
        ContentServer server = ContentServer.start(URI.create(context.getString(R.string.server_base_url)), new File("stubs/server/data"));
        try {
            PaintingTaskListActivity main = MainScreenStart.open(context);
            RecyclerView list = MainScreenStart.shownLibraryList(main);
            // A picture no other test opens: its saved progress would carry over (the database is static across tests).
            list.findViewHolderForAdapterPosition(3).itemView.performClick();
            MainScreenStart.idle();
            Intent painting = shadowOf(main).getNextStartedActivity();

            // First exit after 5 s (the screen reads the wall clock): counted, but no exit ad was loaded to show.
            exitAfterFiveSeconds(painting);
            assertEquals(1, PrefsUtils.getInt(context, "ad_times_ad_exit_detail"));
            // Now due, so the next visit preloads it: the exit shows it and its count starts again.
            exitAfterFiveSeconds(painting);
            assertEquals(0, PrefsUtils.getInt(context, "ad_times_ad_exit_detail"));
        } finally {
            server.stop();
        }
    }

    private static void exitAfterFiveSeconds(Intent painting) throws InterruptedException {
        PaintingTaskActivity screen = Robolectric.buildActivity(PaintingTaskActivity.class, painting).setup().get();
        for (int round = 0; round < 100 && screen.paintingTask == null; round++) MainScreenStart.idle();
        assertNotNull("the painting was not loaded", screen.paintingTask);
        // The screen's clock for the exit rule is the wall clock; its ad loads run on the looper's.
        Thread.sleep(5100);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        MainScreenStart.idle();
        screen.finish();
        MainScreenStart.idle();
    }
}
