package com.ixvonix.lib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;
import androidx.test.core.app.ApplicationProvider;
import com.coloring.book.festival.paint.by.numbers.R;
import com.norsalix.art.activity.PaintingTaskListActivity;
import com.norsalix.art.activity.SplashActivity;
import com.norsalix.art.model.PrincessEventInfo;
import java.io.File;
import java.net.URI;
import java.time.Duration;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowChoreographer;
import server.ContentServer;

/** The Event tab opens the server's themed events on their own screens. */
@RunWith(RobolectricTestRunner.class)
public class ThemedEventTest {
    @Test
    public void eventTabOpensPrincessEventWithItsDatesAndHearts() throws Exception {
        ShadowChoreographer.setPaused(true);
        Context context = ApplicationProvider.getApplicationContext();
        ContentServer server = ContentServer.start(URI.create(context.getString(R.string.server_base_url)), new File("stubs/server/data"));
        try {
            Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
            Intent next = shadowOf(Robolectric.buildActivity(SplashActivity.class, launch).setup().get()).getNextStartedActivity();
            PaintingTaskListActivity main = Robolectric.buildActivity(PaintingTaskListActivity.class, next).setup().get();
            idle();
            main.getTabView(TabInfo.TAB_INFO_EVENT).performClick();
            EventListFragment tab = null;
            for (int i = 0; i < 100 && (tab == null || tab.themeEventAdapter.items.isEmpty()); i++) {
                idle();
                if (main.getCurrentFragment() instanceof EventListFragment) tab = (EventListFragment) main.getCurrentFragment();
            }
            assertEquals("princess_event", tab.themeEventAdapter.items.get(0).getId());
            for (int i = 0; i < 20 && tab.rvThemeEventList.findViewHolderForAdapterPosition(0) == null; i++) idle();
            tab.rvThemeEventList.findViewHolderForAdapterPosition(0).itemView.performClick();
            idle();
            PrincessEventFragment princess = (PrincessEventFragment) main.getSupportFragmentManager().findFragmentByTag("princess_event");
            View screen = princess.requireView();
            assertEquals("12/1 - 12/31", ((TextView) screen.findViewById(R.id.tv_date)).getText().toString());
            assertEquals(String.valueOf(PrincessEventInfo.Companion.getPrincessEventInfo().getHeartCount()),
                    ((TextView) screen.findViewById(R.id.tv_start_count)).getText().toString());
            assertFalse(screen.findViewById(R.id.cl_floating_button_center).isActivated());
        } finally {
            server.stop();
        }
    }

    private static void idle() throws InterruptedException {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        Thread.sleep(50);
    }
}
