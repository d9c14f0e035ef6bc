/*
 * Starts the stub content server on the stubs/server/data folder, at the app's server_base_url,
 * then opens the main screen, switches to the Daily tab and polls until the daily list's adapter
 * has items. Both tests tap the first item and press Watch ad in the unlock dialog, and watchAd
 * reads the Intent this starts off the activity shadow. The first test builds the painting screen
 * from that Intent; the second only checks its extra_id. Each test stops the server in finally,
 * and the second also puts back the remote-config defaults it changed.
 */
package com.norsalix.art.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;
import com.coloring.book.festival.paint.by.numbers.R;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.ixvonix.lib.DailyDetailAdapter;
import com.ixvonix.lib.DailyLegacyFragment;
import com.ixvonix.lib.TabInfo;
import com.norsalix.art.model.PaintingTaskBrief;
import com.norsalix.art.utils.FirebaseRemoteConfigManager;
import java.io.File;
import java.net.URI;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import server.ContentServer;

/** A tap on the main screen's Daily tab shows the daily list with the server's daily pictures; a tap on one opens it. */
@RunWith(RobolectricTestRunner.class)
public class DailyTabTest {
    @Test
    public void dailyTabListsDailyPictures() throws Exception {
        Context context = ApplicationProvider.getApplicationContext();
        // The stub server is stopped in finally, so it is stopped even when an assertion fails.
        ContentServer server = ContentServer.start(URI.create(context.getString(R.string.server_base_url)), new File("stubs/server/data"));
        try {
            PaintingTaskListActivity main = MainScreenStart.open(context);
            MainScreenStart.idle();
            main.getTabView(TabInfo.TAB_INFO_DAILY).performClick();
            List<String> shown = new ArrayList<>();
            // Polls for at most 100 rounds and stops once any id is collected. In early rounds the
            // list view or its adapter may not exist yet, so both are null-checked, and such a
            // round simply idles again.
            for (int round = 0; round < 100 && shown.isEmpty(); round++) {
                MainScreenStart.idle();
                RecyclerView list = main.findViewById(R.id.daily_list);
                DailyDetailAdapter adapter = list == null ? null : (DailyDetailAdapter) list.getAdapter();
                for (int i = 0; adapter != null && i < adapter.getItemCount(); i++) {
                    PaintingTaskBrief brief = adapter.getItem(i);
                    // Null briefs are skipped, so shown holds only real ids, in adapter order; the
                    // exact-list assertion below therefore also checks that order.
                    if (brief != null) shown.add(brief.getId());
                }
            }
            assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.content) instanceof DailyLegacyFragment);
            assertEquals(List.of("daily_1", "daily_2", "daily_3"), shown);

            // A tap on a past day's picture asks to watch an ad; the watched ad opens the picture, loaded.
            MainScreenStart.tapItem(main.findViewById(R.id.daily_list), 0);
            DialogFragment unlock = (DialogFragment) main.getSupportFragmentManager().findFragmentByTag("watch_ad_to_unlock");
            assertNotNull("a tap on a daily picture did nothing", unlock);
            Intent next = watchAd(main, unlock);
            PaintingTaskActivity painting = Robolectric.buildActivity(PaintingTaskActivity.class, next).setup().get();
            // Stops as soon as taskLoaded turns true; if it is still false after 100 rounds, the
            // assertion below fails with a message instead of the test hanging.
            for (int round = 0; round < 100 && !painting.taskLoaded; round++) PaintingTaskTest.show(painting);
            assertTrue("the daily picture did not load", painting.taskLoaded);
            assertEquals("daily_1", painting.paintingTask.getId());
        } finally {
            server.stop();
        }
    }

    @Test
    public void aWatchedMaxAdOpensTheDailyPicture() throws Exception {
        Context context = ApplicationProvider.getApplicationContext();
        // Rewarded ads from MAX: the daily list unlocks a past day's picture with its special-card ad.
        Map<String, Object> config = new HashMap<>(FirebaseRemoteConfigManager.getInstance().getDefaultValues());
        // Only mediation_source_reward differs from the manager's defaults; putting it into the
        // new HashMap copy leaves the map that the manager returned unchanged.
        config.put("mediation_source_reward", "max");
        FirebaseRemoteConfig.getInstance().setDefaultsAsync(config);
        ContentServer server = ContentServer.start(URI.create(context.getString(R.string.server_base_url)), new File("stubs/server/data"));
        try {
            PaintingTaskListActivity main = MainScreenStart.open(context);
            MainScreenStart.idle();
            main.getTabView(TabInfo.TAB_INFO_DAILY).performClick();
            RecyclerView list = null;
            // Loops until the list exists, has an adapter and that adapter holds at least one
            // item, for at most 100 rounds, so that position 0 can be tapped.
            for (int round = 0; round < 100 && (list == null || list.getAdapter() == null || list.getAdapter().getItemCount() == 0); round++) {
                MainScreenStart.idle();
                list = main.findViewById(R.id.daily_list);
            }
            MainScreenStart.tapItem(list, 0);
            DialogFragment unlock = (DialogFragment) main.getSupportFragmentManager().findFragmentByTag("watch_ad_to_unlock");
            Intent next = watchAd(main, unlock);
            assertEquals("daily_1", next.getStringExtra("extra_id"));
        } finally {
            server.stop();
            // Restores the manager's defaults so that the max mediation setting does not carry
            // into later tests.
            FirebaseRemoteConfig.getInstance().setDefaultsAsync(FirebaseRemoteConfigManager.getInstance().getDefaultValues());
        }
    }

    /** Taps the unlock dialog's Watch ad and returns the screen the watched ad opens. */
    private static Intent watchAd(PaintingTaskListActivity main, DialogFragment unlock) throws Exception {
        unlock.requireView().findViewById(R.id.cl_watch_ad).performClick();
        Intent next = null;
        // getNextStartedActivity returns the next recorded started Intent, or null, and consumes
        // it; polling for up to 50 rounds gives the ad flow time to start the next screen.
        for (int round = 0; round < 50 && next == null; round++) {
            MainScreenStart.idle();
            next = shadowOf(main).getNextStartedActivity();
        }
        assertNotNull("the watched ad opened nothing", next);
        return next;
    }
}
