package com.norsalix.art.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.Context;
import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;
import com.coloring.book.festival.paint.by.numbers.R;
import com.ixvonix.lib.EventListFragment;
import com.ixvonix.lib.PrincessEventFragment;
import com.ixvonix.lib.TabInfo;
import java.io.File;
import java.net.URI;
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
            MainScreenStart.idle();
            main.getTabView(TabInfo.TAB_INFO_EVENT).performClick();
            MainScreenStart.idle();
            EventListFragment events = (EventListFragment) main.getSupportFragmentManager().findFragmentById(R.id.content);
            for (int round = 0; round < 100 && events.themeEventAdapter.items.isEmpty(); round++) MainScreenStart.idle();
            assertEquals(5, events.themeEventAdapter.items.size());
            assertEquals("princess_event", events.themeEventAdapter.items.get(0).getId());

            RecyclerView list = events.rvThemeEventList;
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
