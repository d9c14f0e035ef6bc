/*
 * Tests two sync paths, with a plain Application as the test application. The first wires a
 * CheckBox to CheckedChangeDispatcher and checks that the value lands in misc_prefs. It then calls
 * UnlockCompletionObserver.onComplete while signed out and again while signed in, reading the
 * JobScheduler's pending jobs after each call. The second stores an unlock on a background thread,
 * runs FeatureInstaller.loadSavedGames for the unlock type and waits for prefSyncState to read
 * SYNCED before it reads the saved-game file. Both tests point DebugFlags2.contextRef at the
 * application context first.
 */
package com.norsalix.art.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.Context;
import android.widget.CheckBox;
import androidx.fragment.app.FragmentActivity;
import androidx.test.core.app.ApplicationProvider;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.ixvonix.lib.CheckedChangeDispatcher;
import com.ixvonix.lib.BadgeRepository;
import com.ixvonix.lib.CurrentActivityProvider;
import com.ixvonix.lib.DebugFlags2;
import com.ixvonix.lib.FeatureInstaller;
import com.ixvonix.lib.PrefsUtils;
import com.ixvonix.lib.SavedGamesListener;
import java.io.File;
import java.nio.file.Files;
import java.util.concurrent.Executors;
import com.norsalix.art.activity.fragment.UnlockCompletionObserver;
import java.lang.ref.WeakReference;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * A settings switch keeps its value; an unlock asks for an upload of unlock data only when signed
 * in; the upload writes the unlocks as the account's saved game and marks the account synced.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SettingsSyncTest {
    @Test
    public void switchStoresValueAndUnlockSyncsOnlyWhenSignedIn() {
        Context app = ApplicationProvider.getApplicationContext();
        DebugFlags2.contextRef = new WeakReference<>(app);
        CheckBox showComplete = new CheckBox(app);
        // The listener is attached before setChecked, because Android fires it only for a change
        // made while it is attached.
        showComplete.setOnCheckedChangeListener(new CheckedChangeDispatcher(app, 3));
        showComplete.setChecked(true);
        assertTrue(app.getSharedPreferences("misc_prefs", Context.MODE_PRIVATE).getBoolean("prefShowCompleteInLibrary", false));

        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        JobScheduler scheduler = (JobScheduler) app.getSystemService(Context.JOB_SCHEDULER_SERVICE);
        GoogleSignIn.setSignedIn(app, false);
        new UnlockCompletionObserver(activity).onComplete();
        // Signed out, onComplete must schedule nothing, so the count of one below can come only
        // from the signed-in call.
        assertTrue(scheduler.getAllPendingJobs().isEmpty());

        GoogleSignIn.setSignedIn(app, true);
        new UnlockCompletionObserver(activity).onComplete();
        List<JobInfo> jobs = scheduler.getAllPendingJobs();
        // Exactly one job: the signed-in call added one and the signed-out call added none.
        assertEquals(1, jobs.size());
        assertEquals("type_unlock_task", jobs.get(0).getExtras().getString("extra_type"));
    }

    @Test
    public void unlockUploadWritesSavedGameAndMarksSynced() throws Exception {
        Context app = ApplicationProvider.getApplicationContext();
        DebugFlags2.contextRef = new WeakReference<>(app);
        CurrentActivityProvider.INSTANCE.setApplication((Application) app);
        // get() blocks until unlockTask has finished on the executor's thread, so the unlock is
        // stored before loadSavedGames runs, and anything it threw is rethrown here.
        Executors.newSingleThreadExecutor().submit(() -> BadgeRepository.unlockTask("task1", "ad")).get();
        FeatureInstaller.loadSavedGames(app, new SavedGamesListener(app), "type_unlock_task", true, false);
        // Polls up to 200 times at 50 ms, about 10 seconds in all, because the upload completes
        // asynchronously; the assertion below still fails if the state never became SYNCED.
        for (int i = 0; i < 200 && !"SYNCED".equals(PrefsUtils.getString(app, "prefSyncState")); i++) {
            Thread.sleep(50);
        }
        // The saved game is read back from files/saved_games, under a file named after the sync
        // type with .json added.
        String saved = new String(Files.readAllBytes(new File(app.getFilesDir(), "saved_games/type_unlock_task.json").toPath()));
        assertTrue(saved.contains("task1") && saved.contains("ad"));
        assertEquals("SYNCED", PrefsUtils.getString(app, "prefSyncState"));
    }
}
