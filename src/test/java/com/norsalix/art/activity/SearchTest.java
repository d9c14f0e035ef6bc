/*
 * Runs the search flow against a local ContentServer started from stubs/server/data at the app's
 * configured base URL. The main screen's search button must start SearchActivity, which is then
 * built from that captured intent. The test enters a word, fires the editor's search action and
 * polls until the adapter holds results. It checks that each result's id starts with the word,
 * then taps the first position that holds a brief and builds the PaintingTaskActivity it starts.
 * That screen is polled until its task is loaded, and the task's id must match the tapped brief.
 * The server is stopped in finally, so a failed assertion does not leave it running.
 */
package com.norsalix.art.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import androidx.test.core.app.ApplicationProvider;
import com.coloring.book.festival.paint.by.numbers.R;
import com.norsalix.art.model.PaintingTaskBrief;
import java.io.File;
import java.net.URI;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import server.ContentServer;

/** The main screen's search button opens the search screen; a searched word lists the server's matching pictures, and a tap opens one. */
@RunWith(RobolectricTestRunner.class)
public class SearchTest {
    @Test
    public void searchListsMatchingPictures() throws Exception {
        Context context = ApplicationProvider.getApplicationContext();
        ContentServer server = ContentServer.start(URI.create(context.getString(R.string.server_base_url)), new File("stubs/server/data"));
        try {
            PaintingTaskListActivity main = MainScreenStart.open(context);
            MainScreenStart.idle();
            main.findViewById(R.id.btn_search).performClick();
            MainScreenStart.idle();
            // Robolectric does not launch the started activity; the intent is taken from the
            // shadow and built by hand on the next lines.
            Intent search = shadowOf(main).getNextStartedActivity();
            assertEquals(SearchActivity.class.getName(), search.getComponent().getClassName());
            SearchActivity screen = Robolectric.buildActivity(SearchActivity.class, search).setup().get();
            EditText field = screen.findViewById(R.id.et_search);
            field.setText("valentines"); // an event's pictures, which no list of the main screen loads
            // Fires the search the way the keyboard's search key would, with no button involved.
            field.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
            // Results come back asynchronously: up to 100 idle rounds are allowed, and the
            // assertion below fails with a message if none arrived.
            for (int round = 0; round < 100 && screen.adapter.getQueryResults().isEmpty(); round++) MainScreenStart.idle();
            assertFalse("no search results", screen.adapter.getQueryResults().isEmpty());
            for (PaintingTaskBrief brief : screen.adapter.getQueryResults()) assertTrue(brief.getId().startsWith("valentines"));

            // A tap on a result opens it, loaded from what the search returned.
            int first = 0;
            while (screen.adapter.getBriefAt(first) == null) first++;
            // Some positions can hold no brief, so first is the lowest position whose brief is
            // non-null; that position is tapped here and compared at the end.
            MainScreenStart.tapItem(screen.findViewById(R.id.rv_search), first);
            PaintingTaskActivity painting = Robolectric.buildActivity(PaintingTaskActivity.class, shadowOf(screen).getNextStartedActivity()).setup().get();
            // Each round calls PaintingTaskTest.show, up to 100 times, until taskLoaded turns
            // true.
            for (int round = 0; round < 100 && !painting.taskLoaded; round++) PaintingTaskTest.show(painting);
            assertTrue("the result did not load", painting.taskLoaded);
            assertEquals(screen.adapter.getBriefAt(first).getId(), painting.paintingTask.getId());
        } finally {
            server.stop();
        }
    }

}
