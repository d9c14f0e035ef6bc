package com.norsalix.art.activity;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.content.Context;
import androidx.fragment.app.DialogFragment;
import androidx.test.core.app.ApplicationProvider;
import com.coloring.book.festival.paint.by.numbers.R;
import com.ixvonix.lib.EventListFragment;
import com.ixvonix.lib.TabInfo;
import com.norsalix.art.PaintingApplication;
import com.norsalix.art.model.BadgeEventInfo;
import com.norsalix.art.model.CardEventInfo;
import com.norsalix.art.model.ScratchcardInfo;
import java.io.File;
import java.net.URI;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import server.ContentServer;

/** On a later launch of the install day, the Event tab's first open shows the newest event's guide (the card event's, once its image has loaded); the next open doesn't show it again. */
@RunWith(RobolectricTestRunner.class)
public class EventGuideTest {
    @Test
    public void cardEventGuideShowsOnce() throws Exception {
        Context context = ApplicationProvider.getApplicationContext();
        ContentServer server = ContentServer.start(URI.create(context.getString(R.string.server_base_url)), new File("stubs/server/data"));
        try {
            // The registries outlive a test: the server's event list registers its events afresh, no guide shown yet.
            CardEventInfo.Companion.getCardInfoMap().clear();
            BadgeEventInfo.Companion.getBadgeInfoMap().clear();
            PaintingTaskListActivity main = MainScreenStart.open(context);
            PaintingApplication.isFirstLaunch = false;
            ScratchcardInfo.INSTANCE.getScratchcardSaveInfo().setShownGuideDialog(true); // the running scratch-card event's guide comes first; seen
            for (int round = 0; round < 100 && CardEventInfo.Companion.getEvent("abstract") == null; round++) MainScreenStart.idle();

            DialogFragment guide = (DialogFragment) openEventTab(main).getChildFragmentManager().findFragmentByTag("card_event_guide");
            assertNotNull(guide);
            guide.getDialog().findViewById(R.id.iv_close).performClick();
            main.getTabView(TabInfo.TAB_INFO_LIBRARY).performClick();
            assertNull(openEventTab(main).getChildFragmentManager().findFragmentByTag("card_event_guide"));
        } finally {
            server.stop();
        }
    }

    private static EventListFragment openEventTab(PaintingTaskListActivity main) throws InterruptedException {
        EventListFragment events = MainScreenStart.eventTab(main);
        for (int round = 0; round < 50 && events.getChildFragmentManager().getFragments().isEmpty(); round++) MainScreenStart.idle();
        return events;
    }
}
