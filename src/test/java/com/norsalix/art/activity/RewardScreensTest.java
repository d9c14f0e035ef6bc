/*
 * Starts DiamondRewardFinishActivity directly with daily-quest extras, with no server, and presses
 * the double button. It checks the activity result, the diamond count in the screen's
 * DiamondViewModel and the stored quest level.
 */
package com.norsalix.art.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.widget.TextView;
import androidx.test.core.app.ApplicationProvider;
import com.coloring.book.festival.paint.by.numbers.R;
import androidx.lifecycle.ViewModelProvider;
import com.ixvonix.lib.DiamondViewModel;
import com.ixvonix.lib.PrefsUtils;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

/** The small reward screens: what each grants, and that a rewarded video doubles it. */
@RunWith(RobolectricTestRunner.class)
public class RewardScreensTest {
    @Test
    public void dailyQuestRewardDoubledByVideoIsAddedAndReturned() throws Exception {
        Context context = ApplicationProvider.getApplicationContext();
        // As the finish screen opens it when today's count reaches the quest's first target.
        Intent intent = new Intent(context, DiamondRewardFinishActivity.class)
                .putExtra("KEY_FROM", "FROM_DAILY_QUEST").putExtra("KEY_LEVEL", 3).putExtra("KEY_FINISH_COUNT", 3);
        DiamondRewardFinishActivity screen = Robolectric.buildActivity(DiamondRewardFinishActivity.class, intent).setup().get();
        // The view model is read through a ViewModelProvider on the screen itself, so it is the
        // instance scoped to that activity.
        DiamondViewModel diamonds = new ViewModelProvider(screen).get(DiamondViewModel.class);
        int before = diamonds.getDiamondCount().getValue();
        // Level 3 with a finish count of 3 must offer a base reward of 3.
        assertEquals("+3", ((TextView) screen.findViewById(R.id.tv_reward)).getText().toString());
        screen.findViewById(R.id.tv_double).performClick();
        MainScreenStart.idle();
        ShadowActivity shadow = shadowOf(screen);
        assertEquals(android.app.Activity.RESULT_OK, shadow.getResultCode());
        // Doubling 3 gives 6. That value is returned in KEY_DIAMOND_COUNT and added to the count
        // read before the click.
        assertEquals(6, shadow.getResultIntent().getIntExtra("KEY_DIAMOND_COUNT", 0));
        assertEquals(before + 6, (int) diamonds.getDiamondCount().getValue());
        // The quest level from KEY_LEVEL must be stored under prefDailyQuestLevel.
        assertEquals(3, PrefsUtils.getPreferences().getInt("prefDailyQuestLevel", 0));
    }
}
