/*
 * Checks the counting rule of AdEvents.shouldShow with the remote config default for
 * show_ad_every_n_times_inter set to 3. A call with false only looks, and each call with true
 * counts one chance. The third counted chance returns true, and after logEvent the next counted
 * chance is false again.
 */
package com.ixvonix.lib;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import androidx.test.core.app.ApplicationProvider;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.norsalix.art.utils.FirebaseRemoteConfigManager;
import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AdEventsTest {
    @Test
    public void interstitialShowsEveryNthTimeAndCountsAgainAfterAShow() {
        Application app = ApplicationProvider.getApplicationContext();
        DebugFlags2.contextRef = new WeakReference<>(app);
        FirebaseRemoteConfigManager manager = FirebaseRemoteConfigManager.getInstance();
        // Copied into a new map so the manager's own defaults stay intact for the restore in
        // finally.
        Map<String, Object> values = new HashMap<>(manager.getDefaultValues());
        values.put("show_ad_every_n_times_inter", 3L);
        FirebaseRemoteConfig.getInstance().setDefaultsAsync(values);
        try {
            // As PaintingTaskActivity uses it: a look without counting, then counted chances.
            assertFalse(AdEvents.shouldShow(app, "ad_half_progress", false));
            assertFalse(AdEvents.shouldShow(app, "ad_half_progress", true));
            assertFalse(AdEvents.shouldShow(app, "ad_half_progress", true));
            // The third counted chance is the first true for n = 3; the uncounted look before it
            // added nothing to the count.
            assertTrue(AdEvents.shouldShow(app, "ad_half_progress", true));
            AdEvents.logEvent("ad_half_progress");
            assertFalse(AdEvents.shouldShow(app, "ad_half_progress", true));
            // Each key counts on its own.
            assertFalse(AdEvents.shouldShow(app, "ad_exit_detail", true));
        } finally {
            // Puts the manager's defaults back so later tests in the same JVM don't run with n =
            // 3.
            FirebaseRemoteConfig.getInstance().setDefaultsAsync(manager.getDefaultValues());
        }
    }
}
