/*
 * Runs LocalPushJobService's onStartJob directly, with the last launch stored four days back and
 * no pending jobs. It then checks both effects: the notification posted and the job scheduled
 * again. JobParameters is built by reflection.
 */
package com.norsalix.art.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.job.JobParameters;
import android.app.job.JobScheduler;
import android.content.Context;
import androidx.test.core.app.ApplicationProvider;
import com.coloring.book.festival.paint.by.numbers.R;
import com.ixvonix.lib.PrefsUtils;
import java.lang.reflect.Constructor;
import java.util.Calendar;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The local push job, run days after the last launch, posts the first due push and schedules itself again. */
@RunWith(RobolectricTestRunner.class)
public class LocalPushJobServiceTest {
    @Test
    public void duePushIsPostedAndNextOneScheduled() throws Exception {
        Context context = ApplicationProvider.getApplicationContext();
        Calendar launch = Calendar.getInstance();
        // The stored last launch is four days ago at hour 10 local time, with minutes and seconds
        // left as now.
        launch.add(Calendar.DAY_OF_YEAR, -4);
        launch.set(Calendar.HOUR_OF_DAY, 10);
        PrefsUtils.putLong(context, "prefAppLastLaunchTimestamp", launch.getTimeInMillis());
        JobScheduler scheduler = (JobScheduler) context.getSystemService(Context.JOB_SCHEDULER_SERVICE);
        // Cancelling first means any pending job found below was scheduled by the run.
        scheduler.cancelAll();
        NotificationManager notifications = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

        Robolectric.setupService(LocalPushJobService.class).onStartJob(jobParameters());
        // Waits in real time, up to 100 × 50 ms = 5 s, until a job is pending, which allows for
        // rescheduling that lands after onStartJob returns.
        for (int i = 0; i < 100 && scheduler.getAllPendingJobs().isEmpty(); i++) Thread.sleep(50);
        // The notification under id 8 must carry the local_push_all_user text.
        Notification posted = shadowOf(notifications).getNotification(8);
        assertEquals(context.getString(R.string.local_push_all_user), shadowOf(posted).getContentText());
        // Every due push is marked posted, so the next run falls in the future.
        assertTrue(scheduler.getAllPendingJobs().get(0).getMinLatencyMillis() > 0);
    }

    /** The system builds JobParameters; here its constructor gets plain values (no callback). */
    private static JobParameters jobParameters() throws Exception {
        Constructor<?> constructor = JobParameters.class.getDeclaredConstructors()[0];
        // Takes the constructor with the most parameters; on a tie, the first one seen stays.
        for (Constructor<?> c : JobParameters.class.getDeclaredConstructors()) if (c.getParameterCount() > constructor.getParameterCount()) constructor = c;
        Class<?>[] types = constructor.getParameterTypes();
        Object[] args = new Object[types.length];
        for (int i = 0; i < types.length; i++) {
            // Ints get 1, booleans false, and every other parameter stays null.
            if (types[i] == int.class) args[i] = 1;
            else if (types[i] == boolean.class) args[i] = false;
        }
        // setAccessible lets newInstance call the constructor whatever its access.
        constructor.setAccessible(true);
        return (JobParameters) constructor.newInstance(args);
    }
}
