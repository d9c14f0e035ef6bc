/*
 * Checks the daily check-in against the hint count kept in shared preferences. The helper
 * checkInToday starts the content server, opens the main screen and follows the check-in button to
 * CheckInActivity. It taps today's cell in the calendar dialog and a given claim button in the
 * reward dialog, then returns the calendar so a test can tap it again. One test confirms that a
 * repeat tap on today only shows a toast; the other pre-marks six other days of this month, so
 * today's check-in is the seventh and pays five hints.
 */
package com.norsalix.art.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import androidx.fragment.app.DialogFragment;
import androidx.test.core.app.ApplicationProvider;
import com.coloring.book.festival.paint.by.numbers.R;
import com.ixvonix.lib.PrefsUtils;
import java.io.File;
import java.net.URI;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;
import server.ContentServer;

/** The check-in button opens the check-in calendar; today's check-in grants its hints once. */
@RunWith(RobolectricTestRunner.class)
public class CheckInTest {
    /**
     * The calendar's day cells are tagged with their day of month, so this boxed value finds
     * today's cell through findViewWithTag.
     */
    private static final int TODAY = Calendar.getInstance().get(Calendar.DAY_OF_MONTH);

    /**
     * Read afresh on each call, since claims write the count.
     */
    private static int hints(Context context) {
        return context.getSharedPreferences("misc_prefs", Context.MODE_PRIVATE).getInt("prefHintCount", 0);
    }

    /** Taps the check-in button over the Library, which opens the calendar, taps today and claims the reward shown; returns the calendar. */
    private static DialogFragment checkInToday(Context context, int claimId) throws Exception {
        ContentServer server = ContentServer.start(URI.create(context.getString(R.string.server_base_url)), new File("stubs/server/data"));
        try {
            PaintingTaskListActivity main = MainScreenStart.open(context);
            MainScreenStart.idle();
            main.findViewById(R.id.fab_check_in).performClick();
            Intent next = shadowOf(main).getNextStartedActivity();
            assertEquals(CheckInActivity.class.getName(), next.getComponent().getClassName());
            CheckInActivity screen = Robolectric.buildActivity(CheckInActivity.class, next).setup().get();
            MainScreenStart.idle();
            // The calendar is a dialog fragment that the check-in screen adds under the tag
            // check_in once the looper has run.
            DialogFragment calendar = (DialogFragment) screen.getSupportFragmentManager().findFragmentByTag("check_in");
            calendar.requireView().findViewWithTag(TODAY).performClick();
            MainScreenStart.idle();
            DialogFragment reward = (DialogFragment) calendar.getChildFragmentManager().findFragmentByTag("check_in_reward");
            // claimId selects which button of the reward dialog is tapped.
            reward.requireView().findViewById(claimId).performClick();
            MainScreenStart.idle();
            return calendar;
        } finally {
            // The server is stopped before the calendar is returned, so later taps by the caller
            // run without it.
            server.stop();
        }
    }

    @Test
    public void todayGrantsItsHintOnce() throws Exception {
        Context context = ApplicationProvider.getApplicationContext();
        int before = hints(context);
        DialogFragment calendar = checkInToday(context, R.id.tv_claim_underline);
        assertEquals(before + 1, hints(context));
        // A second tap on today after claiming must show the checked-in toast instead of a new
        // reward dialog and leave the hint count unchanged.
        calendar.requireView().findViewWithTag(TODAY).performClick();
        MainScreenStart.idle();
        assertEquals(context.getString(R.string.check_in_checked_in_toast), ShadowToast.getTextOfLatestToast());
        assertNull(calendar.getChildFragmentManager().findFragmentByTag("check_in_reward"));
        assertEquals(before + 1, hints(context));
    }

    @Test
    public void seventhCheckInOfTheMonthGivesFiveHints() throws Exception {
        Context context = ApplicationProvider.getApplicationContext();
        // The month part of each key is formatted as yyyy_MM in the US locale, matching the keys
        // the loop below builds.
        String month = new SimpleDateFormat("yyyy_MM", Locale.US).format(new Date());
        // Marks the first six days other than today as checked in; with TODAY as 3, days 1, 2, 4,
        // 5, 6 and 7 are set, so today's check-in is the seventh.
        for (int day = 1, marked = 0; marked < 6; day++) {
            if (day != TODAY) { PrefsUtils.putBoolean("pref_check_in_" + month + "_" + day, true); marked++; }
        }
        int before = hints(context);
        // Here the plain claim button is tapped, not the tv_claim_underline button the first test
        // uses.
        checkInToday(context, R.id.tv_claim);
        assertEquals(before + 5, hints(context));
    }
}
