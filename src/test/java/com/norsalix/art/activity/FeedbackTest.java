/*
 * Builds the feedback screen and toggles the first reason checkbox to check that tvSubmit follows
 * its ticked state. It then submits with that reason ticked and reads the toast, then the Intent
 * started later, from the activity shadow.
 */
package com.norsalix.art.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.CheckBox;
import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;
import com.coloring.book.festival.paint.by.numbers.R;
import java.time.Duration;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Feedback: submit stays off until a reason is ticked; submitting thanks the user and opens a mail listing the reason. */
@RunWith(RobolectricTestRunner.class)
public class FeedbackTest {
    @Test
    public void tickedReasonIsMailed() {
        Context context = ApplicationProvider.getApplicationContext();
        FeedbackActivity feedback = Robolectric.buildActivity(FeedbackActivity.class, new Intent(context, FeedbackActivity.class)).setup().visible().get();
        RecyclerView list = feedback.findViewById(R.id.rv_feedback);
        CheckBox first = (CheckBox) list.getChildAt(0);
        first.performClick();
        assertTrue(feedback.tvSubmit.isEnabled());
        first.performClick();
        assertFalse(feedback.tvSubmit.isEnabled());
        // A third click leaves the first reason ticked for the submission; the mail check below
        // expects the text of feedback_too_many_ads, so that reason is the first row.
        first.performClick();

        feedback.tvSubmit.performClick();
        assertEquals(context.getString(R.string.feedback_submit_toast), ShadowToast.getTextOfLatestToast());
        // Advances the main looper's clock by three seconds, so that work posted within that
        // delay, including the mail Intent, runs before it is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        Intent mail = shadowOf(feedback).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertTrue(mail.getStringExtra(Intent.EXTRA_TEXT).contains("- " + context.getString(R.string.feedback_too_many_ads)));
    }
}
