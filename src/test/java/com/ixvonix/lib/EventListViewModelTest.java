/*
 * Before each test, starts a local ContentServer at the app's server_base_url, serving files from
 * stubs/server/data, and stops it afterwards. The test observes EventListViewModel's event list
 * until it loads successfully. It checks the ids of all events and of the card events, then loads
 * one event's task list the same way.
 */
package com.ixvonix.lib;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import androidx.lifecycle.LiveData;
import androidx.test.core.app.ApplicationProvider;
import com.coloring.book.festival.paint.by.numbers.R;
import com.norsalix.art.model.EventItem;
import com.norsalix.art.model.EventItemList;
import com.norsalix.art.model.PaintingTaskBrief;
import java.io.File;
import java.lang.ref.WeakReference;
import java.net.URI;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import server.ContentServer;

/** The event tab's list from the local server through EventListViewModel. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class EventListViewModelTest {
    private Application app;
    private ContentServer server;

    @Before
    public void startServer() throws Exception {
        app = ApplicationProvider.getApplicationContext();
        DebugFlags2.contextRef = new WeakReference<>(app);
        // The server listens on the base URL the app requests, so the model's requests are
        // answered from the stub files.
        server = ContentServer.start(URI.create(app.getString(R.string.server_base_url)), new File("stubs/server/data"));
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /**
     * Polls up to 100 times with 50 ms sleeps, about 5 s, and idles the main looper each round so
     * posted LiveData values arrive. On timeout it returns quietly and leaves the following
     * asserts to fail.
     */
    private static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    private static List<String> ids(List<EventItem> items) {
        List<String> ids = new ArrayList<>();
        for (EventItem item : items) ids.add(item.getId());
        return ids;
    }

    @Test
    public void eventTabShowsServerEvents() throws Exception {
        EventListViewModel model = new EventListViewModel(app);
        // Observing makes the LiveData active, so the load starts.
        model.getEventList().observeForever(resource -> { });
        await(() -> model.getEventList().getValue() != null && model.getEventList().getValue().isSuccess());

        EventItemList list = model.getEventList().getValue().data;
        assertEquals(List.of("scratchcard", "princess_event", "flowers", "abstract", "story", "mothers_day", "movie_event", "valentines", "spd",
                "journey", "national_puppy_day", "ChuckyStory", "CarStory", "garden_chapter"), ids(list.getAllEventList()));
        // The three card events keep the order they have in the full list.
        assertEquals(List.of("flowers", "abstract", "story"), ids(list.getCardEventList()));

        // An event's tasks are the server's list under its id.
        LiveData<Resource<List<PaintingTaskBrief>>> tasks = model.getEventData("animals");
        tasks.observeForever(resource -> { });
        await(() -> tasks.getValue() != null && tasks.getValue().isSuccess());
        assertEquals(5, tasks.getValue().data.size());
        // A second call with the same id returns the same LiveData object.
        assertEquals(tasks, model.getEventData("animals"));
    }
}
