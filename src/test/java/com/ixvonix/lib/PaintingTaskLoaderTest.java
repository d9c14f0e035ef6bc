/*
 * Starts a local content server over the stub data directory and takes the first brief from the
 * "abstract" task list through RequestManager's API. It then builds a PaintingTaskLoader for that
 * brief and polls the loader's taskLiveData while its status stays LOADING, draining the main
 * looper on each round. The result must be SUCCESS, carry the brief's section count and leave
 * BadgeRepository reporting the task as Ready. The server is stopped in finally, so a failed
 * assertion does not leave it running for later tests.
 */
package com.ixvonix.lib;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import androidx.test.core.app.ApplicationProvider;
import com.coloring.book.festival.paint.by.numbers.R;
import com.norsalix.art.model.PaintingTask;
import com.norsalix.art.model.PaintingTaskBrief;
import com.norsalix.art.model.ResourceStatus;
import com.norsalix.art.request.RequestManager;
import java.io.File;
import java.lang.ref.WeakReference;
import java.net.URI;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import server.ContentServer;

/** PaintingTaskLoader downloads a painting's content from the local content server, unzips and parses it. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PaintingTaskLoaderTest {
    @Test
    public void downloadsAndParsesPainting() throws Exception {
        Application app = ApplicationProvider.getApplicationContext();
        // Both static context holders are filled before the server and the loader are created, so
        // code that reaches the application through them finds this test's instance.
        CurrentActivityProvider.INSTANCE.setApplication(app);
        DebugFlags2.contextRef = new WeakReference<>(app);
        // The base URL comes from the same string resource the app reads, which points
        // RequestManager's calls at this local server.
        ContentServer server = ContentServer.start(URI.create(app.getString(R.string.server_base_url)), new File("stubs/server/data"));
        try {
            // execute() runs the call synchronously on the test thread; a missing body or an empty
            // list fails the test here with an exception rather than at an assertion.
            PaintingTaskBrief brief = RequestManager.api().taskList("abstract", 1, 1).execute().body().data.getFullList().get(0);
            PaintingTaskLoader loader = new PaintingTaskLoader(app, brief.getId(), brief);
            // The loop runs at most 200 rounds of 50 ms, about ten seconds, and ends as soon as
            // the status leaves LOADING.
            for (int i = 0; i < 200 && loader.taskLiveData.getValue().status == LoadState.LOADING; i++) {
                Thread.sleep(50);
                // Idling the main looper runs whatever the loader posted there; without it a
                // result handed to the main thread would never reach taskLiveData.
                shadowOf(Looper.getMainLooper()).idle();
            }
            Resource<PaintingTask> result = loader.taskLiveData.getValue();
            assertEquals(LoadState.SUCCESS, result.status);
            // Matching the section count of the brief shows that the downloaded content was
            // actually parsed, not just fetched.
            assertEquals(brief.getSectionCount(), result.data.getSectionCount());
            assertEquals(ResourceStatus.Ready, BadgeRepository.getResourceStatus(brief.getId()));
        } finally {
            server.stop();
        }
    }
}
