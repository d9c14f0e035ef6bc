/*
 * Writes an execute state and a diamond unlock for one task through BadgeRepository on a
 * background thread, then reads both back. The state comes back through direct getters, and the
 * unlocks through a LiveData that the main looper has to deliver.
 */
package com.ixvonix.lib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import androidx.lifecycle.LiveData;
import androidx.test.core.app.ApplicationProvider;
import com.norsalix.art.database.entity.ExecuteState;
import com.norsalix.art.database.entity.UnlockTaskInfo;
import com.norsalix.art.model.ExecuteStatus;
import java.util.List;
import java.util.concurrent.Executors;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class BadgeRepositoryTest {
    @Test
    public void executeStateAndUnlockSurviveRoundTrip() throws Exception {
        CurrentActivityProvider.INSTANCE.setApplication(ApplicationProvider.getApplicationContext());
        // Callers write from background threads (Room refuses transactions on the main thread).
        Executors.newSingleThreadExecutor().submit(() -> {
            AppDatabase.Companion.getInstance().clearAllTables(); // the database outlives each test in one JVM
            // Of these values, the test reads back the status, the sections string and the true
            // flag, which comes back as needLockColor 1.
            BadgeRepository.insertRecord("task1", "", ExecuteStatus.Processing, 120, -1, true);
            BadgeRepository.unlockTask("task1", "diamond");
        }).get();
        ExecuteState state = BadgeRepository.getExecuteState("task1");
        // The status is stored by enum name, so valueOf turns it back into an ExecuteStatus.
        assertEquals(ExecuteStatus.Processing, ExecuteStatus.valueOf(state.status));
        assertEquals("", state.executedSectionsInfo);
        assertEquals(1, state.needLockColor);
        // The same task must also turn up when states are filtered by Processing.
        assertTrue(BadgeRepository.getExecuteStates(ExecuteStatus.Processing).stream().anyMatch(s -> s.taskId.equals("task1")));

        LiveData<List<UnlockTaskInfo>> unlocks = BadgeRepository.getUnlockTasks();
        // The observer makes the LiveData active so it starts loading; the empty lambda ignores
        // the updates.
        unlocks.observeForever(list -> { });
        // Polls at most 100 times with 50 ms sleeps, about 5 s, and idles the main looper each
        // round so that a value posted from the database thread is delivered.
        for (int i = 0; i < 100 && unlocks.getValue() == null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(1, unlocks.getValue().size());
        assertEquals("task1", unlocks.getValue().get(0).taskId);
        assertEquals("diamond", unlocks.getValue().get(0).getUnlockBy());
    }
}
