/*
 * Drives the app end to end under Robolectric against a local ContentServer. It opens the main
 * screen and taps the first Library picture, then checks that the tap started
 * PaintingTaskActivity. It builds that activity from the captured intent and polls until its task
 * is loaded. The server is started before any screen and stopped in finally, so a failed assertion
 * does not leave it running.
 */
package com.norsalix.art.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;
import com.coloring.book.festival.paint.by.numbers.R;
import com.ixvonix.lib.PaintingTaskListAdapter;
import com.norsalix.art.model.PaintingTaskBrief;
import java.io.File;
import java.net.URI;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import server.ContentServer;

/** Tapping a Library picture on the main screen opens the painting screen, which loads that picture from the server. */
@RunWith(RobolectricTestRunner.class)
public class OpenPaintingTest {
    @Test
    public void tapOpensPaintingScreenWithItsTask() throws Exception {
        Context context = ApplicationProvider.getApplicationContext();
        // The server's address comes from the same server_base_url resource the app reads, so the
        // app's requests reach this server. The stub data directory is a relative path, resolved
        // against the working directory of the test run.
        ContentServer server = ContentServer.start(URI.create(context.getString(R.string.server_base_url)), new File("stubs/server/data"));
        try {
            PaintingTaskListActivity main = MainScreenStart.open(context);
            RecyclerView list = MainScreenStart.shownLibraryList(main);
            // The brief is read before the click so the loaded task can later be compared with
            // what the list showed at position 0.
            PaintingTaskBrief brief = ((PaintingTaskListAdapter) list.getAdapter()).getItem(0);
            list.findViewHolderForAdapterPosition(0).itemView.performClick();
            MainScreenStart.idle();
            // Robolectric records started activities instead of launching them.
            // getNextStartedActivity takes the recorded intent, and the next lines build the
            // activity from it by hand.
            Intent painting = shadowOf(main).getNextStartedActivity();
            assertEquals(PaintingTaskActivity.class.getName(), painting.getComponent().getClassName());
            PaintingTaskActivity screen = Robolectric.buildActivity(PaintingTaskActivity.class, painting).setup().get();
            // Loading is asynchronous, so the looper is drained up to 100 times, stopping as soon
            // as paintingTask is set. The assertion after the loop reports a load that never
            // finished.
            for (int round = 0; round < 100 && screen.paintingTask == null; round++) MainScreenStart.idle();
            assertNotNull("the painting was not loaded", screen.paintingTask);
            // Matching section counts tie the loaded task to the tapped brief rather than to any
            // picture.
            assertEquals(brief.getSectionCount(), screen.paintingTask.getSectionCount());
        } finally {
            server.stop();
        }
    }
}
