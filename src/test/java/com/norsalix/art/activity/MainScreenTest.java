/*
 * Starts the app as the launcher would, against a local content server fed from stubs/server/data.
 * It reads the intent the splash screen starts and builds the main list screen from it. It then
 * checks that the pictures in the library list are a non-empty subset of the ids in the server's
 * tasks.json. The list fills after setup, so the view tree is searched again after each
 * MainScreenStart.idle() call, for up to 100 rounds, and the server is stopped in finally whatever
 * the outcome.
 */
package com.norsalix.art.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;
import com.coloring.book.festival.paint.by.numbers.R;
import com.ixvonix.lib.PaintingTaskListAdapter;
import com.norsalix.art.PaintingApplication;
import com.norsalix.art.model.PaintingTaskBrief;
import java.io.File;
import java.net.URI;
import java.nio.file.Files;
import java.util.HashSet;
import java.util.Set;
import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import server.ContentServer;

/** The app starts as the launcher does: the splash hands on to the main screen, whose library list shows the server's pictures. */
@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {
    @Test
    public void startShowsLibraryPicturesFromServer() throws Exception {
        Context context = ApplicationProvider.getApplicationContext();
        // Robolectric builds the application class named in the manifest, so this confirms the
        // app's own Application subclass is the one running.
        assertTrue(context instanceof PaintingApplication);
        File data = new File("stubs/server/data");
        // The server listens at the app's configured base URL, so the screens fetch from it
        // unchanged.
        ContentServer server = ContentServer.start(URI.create(context.getString(R.string.server_base_url)), data);
        try {
            // The splash's intent is only read here, and the main activity is built from that same
            // intent, so it receives whatever extras the splash set.
            Intent next = shadowOf(MainScreenStart.splash(context)).getNextStartedActivity();
            assertEquals(PaintingTaskListActivity.class.getName(), next.getComponent().getClassName());
            PaintingTaskListActivity main = Robolectric.buildActivity(PaintingTaskListActivity.class, next).setup().get();

            Set<String> serverIds = new HashSet<>();
            JSONArray tasks = new JSONArray(new String(Files.readAllBytes(new File(data, "tasks.json").toPath()), "UTF-8"));
            // Only each task object's "id" field is used, and duplicates collapse in the set.
            for (int i = 0; i < tasks.length(); i++) serverIds.add(tasks.getJSONObject(i).getString("id"));
            Set<String> shown = new HashSet<>();
            // Stops as soon as any id is found, or after 100 rounds.
            for (int round = 0; round < 100 && shown.isEmpty(); round++) {
                MainScreenStart.idle();
                collect(main.getWindow().getDecorView(), shown);
            }
            assertFalse("the library list shows no pictures", shown.isEmpty());
            // A subset check, not equality, because the list may show only some of the server's
            // tasks.
            assertTrue(serverIds.containsAll(shown));
        } finally {
            server.stop();
        }
    }

    /**
     * Depth-first walk of the whole tree. It adds the id of every non-null item of each
     * RecyclerView whose adapter is a PaintingTaskListAdapter. Such a list is also searched below,
     * because a RecyclerView is a ViewGroup.
     */
    private static void collect(View view, Set<String> ids) {
        if (view instanceof RecyclerView && ((RecyclerView) view).getAdapter() instanceof PaintingTaskListAdapter) {
            PaintingTaskListAdapter adapter = (PaintingTaskListAdapter) ((RecyclerView) view).getAdapter();
            for (int i = 0; i < adapter.getItemCount(); i++) {
                PaintingTaskBrief brief = adapter.getItem(i);
                if (brief != null) ids.add(brief.getId());
            }
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collect(((ViewGroup) view).getChildAt(i), ids);
        }
    }
}
