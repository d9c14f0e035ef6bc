/*
 * Checks native banner placement while the content server runs from stub files. The first test
 * opens the painting screen for the Library's first picture and checks that its
 * AdmobNativeBannerView holds a NativeAdView and an ad. It then turns the static
 * AdFlags.adsEnabled off and restarts the screen to see the banner hide and drop its ad. The
 * second test overrides remote config defaults to fix where the Library list places ad slots, then
 * checks the slot positions and that a bound slot shows a NativeAdView. Both tests undo their
 * global changes in finally.
 */
package com.norsalix.art.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.view.View;
import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;
import com.coloring.book.festival.paint.by.numbers.R;
import com.google.android.gms.ads.nativead.NativeAdView;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.ixvonix.lib.AdFlags;
import com.ixvonix.lib.PaintingTaskListAdapter;
import com.norsalix.art.ad.AdmobNativeBannerView;
import com.norsalix.art.utils.FirebaseRemoteConfigManager;
import java.io.File;
import java.net.URI;
import java.util.HashMap;
import java.util.Map;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import server.ContentServer;

/** Native banners load through the stand-in network into their holders: the painting screen's ad area and the Library list's ad slots. */
@RunWith(RobolectricTestRunner.class)
public class BannerAdTest {
    @Test
    public void paintingScreenShowsItsBannerWhileAdsAreOn() throws Exception {
        Context context = ApplicationProvider.getApplicationContext();
        ContentServer server = ContentServer.start(URI.create(context.getString(R.string.server_base_url)), new File("stubs/server/data"));
        try {
            PaintingTaskListActivity main = MainScreenStart.open(context);
            // Tapping the first Library item starts the painting screen; its intent is taken from
            // the shadow and built into a real activity.
            MainScreenStart.shownLibraryList(main).findViewHolderForAdapterPosition(0).itemView.performClick();
            MainScreenStart.idle();
            ActivityController<PaintingTaskActivity> screen = Robolectric.buildActivity(PaintingTaskActivity.class, shadowOf(main).getNextStartedActivity()).setup();
            AdmobNativeBannerView banner = screen.get().adView;
            assertEquals(View.VISIBLE, banner.getVisibility());
            assertTrue(banner.getChildAt(0) instanceof NativeAdView);
            assertNotNull(banner.getNativeAd());
            // Ads switched off (a subscriber's next start): the area hides and its ad is released.
            AdFlags.adsEnabled = false;
            // A stop and start is enough for the screen to pick up the changed flag; no new
            // activity is built, so the same banner object is checked.
            screen.stop().start();
            assertEquals(View.GONE, banner.getVisibility());
            assertNull(banner.getNativeAd());
        } finally {
            // AdFlags is static and outlives this test, so it is restored even when an assertion
            // fails.
            AdFlags.adsEnabled = true;
            server.stop();
        }
    }

    @Test
    public void libraryAdSlotHoldsItsBanner() throws Exception {
        Context context = ApplicationProvider.getApplicationContext();
        // Copies the app's defaults and overrides only the list-ad keys, so every other config
        // value stays as the app sets it.
        Map<String, Object> config = new HashMap<>(FirebaseRemoteConfigManager.getInstance().getDefaultValues());
        config.put("list_ad_enable", true);
        config.put("list_ad_leading_slots", 1L);
        config.put("list_ad_slot_interval", 2L);
        FirebaseRemoteConfig.getInstance().setDefaultsAsync(config);
        ContentServer server = ContentServer.start(URI.create(context.getString(R.string.server_base_url)), new File("stubs/server/data"));
        try {
            RecyclerView list = MainScreenStart.shownLibraryList(MainScreenStart.open(context));
            PaintingTaskListAdapter adapter = (PaintingTaskListAdapter) list.getAdapter();
            StringBuilder slots = new StringBuilder();
            // Collects adapter positions whose item has task type 3, the type counted as an ad
            // slot here, skipping null items; with one leading picture and an interval of two,
            // positions run picture 0, ad 1, pictures 2 and 3, ad 4, pictures 5 and 6, ad 7.
            for (int i = 0; i < adapter.getItemCount(); i++) if (adapter.getItem(i) != null && adapter.getItem(i).getTaskType() == 3) slots.append(i).append(' ');
            // One slot after the leading picture, then one after every second picture.
            assertEquals("1 4 7 ", slots.toString());
            PaintingTaskListAdapter.AdViewHolder slot = null;
            // Only laid-out children have holders, so this search covers the visible rows and
            // stops at the first AdViewHolder.
            for (int i = 0; i < list.getChildCount() && slot == null; i++) {
                RecyclerView.ViewHolder holder = list.getChildViewHolder(list.getChildAt(i));
                if (holder instanceof PaintingTaskListAdapter.AdViewHolder) slot = (PaintingTaskListAdapter.AdViewHolder) holder;
            }
            assertNotNull("no ad slot in the Library list", slot);
            assertEquals(View.VISIBLE, slot.getAdBanner().getVisibility());
            assertTrue(slot.getAdBanner().getChildAt(0) instanceof NativeAdView);
        } finally {
            server.stop();
            // Restores the app's own defaults so the list-ad overrides do not reach later tests.
            FirebaseRemoteConfig.getInstance().setDefaultsAsync(FirebaseRemoteConfigManager.getInstance().getDefaultValues());
        }
    }
}
