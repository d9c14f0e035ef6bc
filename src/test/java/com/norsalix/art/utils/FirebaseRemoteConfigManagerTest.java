/*
 * Checks FirebaseRemoteConfigManager's getters against its registered defaults, under a plain
 * Application so the app's own start-up code does not run.
 */
package com.norsalix.art.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class FirebaseRemoteConfigManagerTest {
    @Test
    public void readsTheDefaultsTheAppRegisters() {
        FirebaseRemoteConfigManager manager = FirebaseRemoteConfigManager.getInstance();
        // The expected ratio comes from the defaults map itself; getLong takes the fallback first
        // and the key second, the reverse of getString.
        long ratio = (Long) manager.getDefaultValues().get("non_fatal_report_ratio");
        assertEquals(ratio, manager.getLong(-1L, "non_fatal_report_ratio"));
        assertEquals("on", manager.getString("splash_ad_enable", "off"));
        assertTrue(manager.getBoolean("auto_save", false));
        assertEquals(1L, manager.getValue("show_ad_every_n_times_unlock_reward").asLong());
        // A key without a default gives the caller's fallback.
        assertEquals("ads", manager.getString("mediation_source_banner", "ads"));
    }
}
