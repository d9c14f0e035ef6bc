/*
 * Walks from the Settings version label to the developer screen. Ten taps with the default admin
 * version start nothing; after admin_version_code is set to 1 in the remote defaults, one more tap
 * starts DeveloperActivity. The password step is tried with a wrong value and then the right one,
 * and the static developerMode flag is checked after each. The unlocked rows are then checked
 * against the coin view model, PurchaseViewModel and the job scheduler, and the finally block
 * restores the remote defaults.
 */
package com.norsalix.art.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.job.JobScheduler;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import androidx.lifecycle.ViewModelProvider;
import androidx.test.core.app.ApplicationProvider;
import com.coloring.book.festival.paint.by.numbers.R;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.ixvonix.lib.DiamondViewModel;
import com.ixvonix.lib.PurchaseViewModel;
import com.norsalix.art.service.LocalPushJobService;
import com.norsalix.art.utils.FirebaseRemoteConfigManager;
import java.util.HashMap;
import java.util.Map;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Ten taps on the Settings version open the developer screen only when the remote admin version allows it and asks its password (the admin version) on each opening; its rows grant the coins and ad tickets they name and schedule the local push. */
@RunWith(RobolectricTestRunner.class)
public class DeveloperTest {
    @Test
    public void versionTapsOpenDeveloperScreenWhoseRowsGrantItems() throws Exception {
        Context context = ApplicationProvider.getApplicationContext();
        FirebaseRemoteConfigManager manager = FirebaseRemoteConfigManager.getInstance(context);
        // A mutable copy of the defaults, so that only admin_version_code differs once it is set
        // to 1 below.
        Map<String, Object> remote = new HashMap<>(manager.getDefaultValues());
        try {
            SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class, new Intent(context, SettingsActivity.class)).setup().get();
            View version = settings.findViewById(R.id.tv_version);
            for (int i = 0; i < 10; i++) version.performClick();
            assertNull("the default admin version keeps the screen closed", shadowOf(settings).getNextStartedActivity());
            remote.put("admin_version_code", 1L);
            FirebaseRemoteConfig.getInstance().setDefaultsAsync(remote);
            // A single further tap after the config change starts the screen; no second run of ten
            // taps is made.
            version.performClick();
            Intent open = shadowOf(settings).getNextStartedActivity();
            assertEquals(DeveloperActivity.class.getName(), open.getComponent().getClassName());

            DeveloperActivity developer = Robolectric.buildActivity(DeveloperActivity.class, open).setup().get();
            assertFalse("opening the screen passes its password step", DeveloperActivity.developerMode);
            ((EditText) developer.findViewById(R.id.et_password)).setText("2");
            developer.findViewById(R.id.tv_enter_password).performClick();
            assertEquals("Wrong password", ShadowToast.getTextOfLatestToast());
            assertFalse(DeveloperActivity.developerMode);
            ((EditText) developer.findViewById(R.id.et_password)).setText("1");
            developer.findViewById(R.id.tv_enter_password).performClick();
            assertEquals(View.GONE, developer.findViewById(R.id.cl_password).getVisibility());
            assertTrue(DeveloperActivity.developerMode);
            DiamondViewModel coins = new ViewModelProvider(developer).get(DiamondViewModel.class);
            // The count is read from the same view model before the tap, so the check is +100
            // relative to whatever value earlier tests left.
            int before = coins.getDiamondCount().getValue();
            developer.findViewById(R.id.tv_test_get_coin).performClick();
            assertEquals(before + 100, (int) coins.getDiamondCount().getValue());
            developer.findViewById(R.id.tv_test_get_ad_ticket).performClick();
            assertTrue(new PurchaseViewModel(developer.getApplication()).hasTicket());
            JobScheduler jobs = (JobScheduler) context.getSystemService(Context.JOB_SCHEDULER_SERVICE);
            // Every pending job is cancelled first, so a job found after the tap can only come
            // from the local push row.
            jobs.cancelAll();
            developer.findViewById(R.id.tv_test_local_push).performClick();
            // Waits up to 50 rounds for a job to appear; get(0) then takes the first pending job,
            // and its service must be LocalPushJobService.
            for (int i = 0; i < 50 && jobs.getAllPendingJobs().isEmpty(); i++) MainScreenStart.idle();
            assertEquals(LocalPushJobService.class.getName(), jobs.getAllPendingJobs().get(0).getService().getClassName());
        } finally {
            FirebaseRemoteConfig.getInstance().setDefaultsAsync(new HashMap<>(manager.getDefaultValues()));
        }
    }
}
