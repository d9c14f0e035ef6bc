/*
 * Puts the app in the background while one event coin is stored and checks that exactly one
 * NotificationWorker is queued. It then runs doWork on a separately built worker and checks the
 * notification it posts. WorkManager is initialised by hand and the main looper drained before the
 * activity is built. WorkerParameters is made by reflection.
 */
package com.norsalix.art.worker;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import androidx.test.core.app.ApplicationProvider;
import androidx.work.ListenableWorker;
import androidx.work.WorkInfo;
import androidx.startup.AppInitializer;
import androidx.work.WorkManager;
import androidx.work.WorkManagerInitializer;
import androidx.work.WorkerParameters;
import com.coloring.book.festival.paint.by.numbers.R;
import com.ixvonix.lib.PrefsUtils;
import com.norsalix.art.activity.FeedbackActivity;
import java.lang.reflect.Constructor;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Going to the background while holding event coins queues the reminder worker, which posts the reminder. */
@RunWith(RobolectricTestRunner.class)
public class NotificationWorkerTest {
    @Test
    public void backgroundWithCoinsQueuesReminderThatPosts() throws Exception {
        Context context = ApplicationProvider.getApplicationContext();
        // The manifest's startup provider initialises WorkManager on a device; this host runs no providers.
        AppInitializer.getInstance(context).initializeComponent(WorkManagerInitializer.class);
        // The app counts its activities from the end of its start-up work on the main thread.
        for (int i = 0; i < 20; i++, Thread.sleep(25)) shadowOf(Looper.getMainLooper()).idle();
        // commit writes the coin count at once, before the activity's stop is seen.
        PrefsUtils.getPreferences().edit().putInt("prefSpdCoinCount", 1).commit();
        // setup, then pause and stop, take the app to the background.
        Robolectric.buildActivity(FeedbackActivity.class, new Intent(context, FeedbackActivity.class)).setup().pause().stop();
        // Queued work is found by a tag equal to the worker's class name; get blocks until
        // WorkManager answers.
        List<WorkInfo> queued = WorkManager.getInstance(context).getWorkInfosByTag(NotificationWorker.class.getName()).get();
        assertEquals(1, queued.size());

        Constructor<?> constructor = WorkerParameters.class.getDeclaredConstructors()[0];
        Object[] args = new Object[constructor.getParameterCount()];
        Class<?>[] types = constructor.getParameterTypes();
        // Ints get 0, Collection parameters an empty ArrayList, and every other parameter null.
        for (int i = 0; i < args.length; i++) args[i] = types[i] == int.class ? 0 : types[i] == java.util.Collection.class ? new java.util.ArrayList<>() : null;
        // The worker is built and run here directly rather than through WorkManager's queue.
        NotificationWorker worker = new NotificationWorker(context, (WorkerParameters) constructor.newInstance(args));
        assertEquals(ListenableWorker.Result.success(), worker.doWork());
        NotificationManager notifications = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // The notification under id 17 must carry the local_push_st_patrick text.
        assertEquals(context.getString(R.string.local_push_st_patrick), shadowOf(shadowOf(notifications).getNotification(17)).getContentText());
    }
}
