/*
 * Starts the stub server, opens the Event tab through MainScreenStart.eventTab and compares the
 * adapter's items with the themeEventList array read straight from events.json. It then taps the
 * first row and checks which fragment was added under the tag princess_event.
 */
package com.norsalix.art.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.Context;
import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;
import com.coloring.book.festival.paint.by.numbers.R;
import com.ixvonix.lib.EventListFragment;
import com.ixvonix.lib.PrincessEventFragment;
import java.io.File;
import java.net.URI;
import java.nio.file.Files;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import server.ContentServer;

/** The Event tab lists the server's running theme events; a tap opens that event's own screen. */
@RunWith(RobolectricTestRunner.class)
public class EventTabTest {
    @Test
    public void eventTabListsServerEventsAndOpensOne() throws Exception {
        Context context = ApplicationProvider.getApplicationContext();
        ContentServer server = ContentServer.start(URI.create(context.getString(R.string.server_base_url)), new File("stubs/server/data"));
        try {
            PaintingTaskListActivity main = MainScreenStart.open(context);
            EventListFragment events = MainScreenStart.eventTab(main);
            // The expected count is read from the events.json in the folder the stub server was
            // started on, so it follows the stub data rather than a fixed number.
            int served = new JSONObject(new String(Files.readAllBytes(new File("stubs/server/data/events.json").toPath()), "UTF-8")).getJSONArray("themeEventList").length();
            assertEquals(served, events.themeEventAdapter.items.size());
            assertEquals("princess_event", events.themeEventAdapter.items.get(0).getId());

            RecyclerView list = events.rvThemeEventList;
            // Robolectric runs no layout pass, so the list is measured and laid out over a 1080 by
            // 1920 box; this gives it child views before getChildAt(0) is tapped.
            list.measure(0, 0);
            list.layout(0, 0, 1080, 1920);
            list.getChildAt(0).performClick();
            MainScreenStart.idle();
            assertNotNull(main.getSupportFragmentManager().findFragmentByTag("princess_event"));
            assertEquals(PrincessEventFragment.class, main.getSupportFragmentManager().findFragmentByTag("princess_event").getClass());
        } finally {
            server.stop();
        }
    }
}
