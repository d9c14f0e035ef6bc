/*
 * Fixes a last launch at 10:00 four days ago and checks when each local push type is due next. It
 * does this before and after the all-user push is marked as posted.
 */
package com.ixvonix.lib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import androidx.test.core.app.ApplicationProvider;
import java.lang.ref.WeakReference;
import java.util.Calendar;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class LocalPushScheduleTest {
    /**
     * Returns the time addDays after day at hour:minute, with seconds and milliseconds zeroed. It
     * works on a clone, so day itself is left unchanged.
     */
    private static long at(Calendar day, int addDays, int hour, int minute) {
        Calendar c = (Calendar) day.clone();
        c.add(Calendar.DAY_OF_YEAR, addDays);
        c.set(Calendar.HOUR_OF_DAY, hour);
        c.set(Calendar.MINUTE, minute);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        return c.getTimeInMillis();
    }

    @Test
    public void eachPushTypeFallsOnItsDayAndHourAfterTheLastLaunch() {
        DebugFlags2.contextRef = new WeakReference<>(ApplicationProvider.getApplicationContext());
        Calendar day = Calendar.getInstance();
        day.add(Calendar.DAY_OF_YEAR, -4);
        long lastLaunch = at(day, 0, 10, 0);
        assertEquals(Long.valueOf(at(day, 0, 12, 0)), PushTypeAllUser.INSTANCE.nextPushTime(lastLaunch));
        assertEquals(Long.valueOf(at(day, 0, 21, 30)), LocalPushInProgressType.INSTANCE.nextPushTime(lastLaunch));
        // Three days after the launch day at 21:00, which is the day before today.
        assertEquals(Long.valueOf(at(day, 3, 21, 0)), InactiveThreeDaysPushType.INSTANCE.nextPushTime(lastLaunch));
        // Once posted, the next one falls on a later day.
        PushTypeAllUser.INSTANCE.markPosted();
        long next = PushTypeAllUser.INSTANCE.nextPushTime(lastLaunch);
        // Once marked, the 12:00 slot from four days back no longer counts, and the due time moves
        // into the coming 24 hours.
        assertTrue(next > System.currentTimeMillis());
        assertTrue(next - System.currentTimeMillis() <= 24L * 3600 * 1000);
    }
}
