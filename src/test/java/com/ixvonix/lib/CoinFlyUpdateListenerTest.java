/*
 * Drives CoinFlyUpdateListener by setting an animator's fraction by hand, then reads where the
 * listener put the coin view.
 */
package com.ixvonix.lib;

import static org.junit.Assert.assertEquals;

import android.animation.ValueAnimator;
import android.app.Application;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.test.core.app.ApplicationProvider;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CoinFlyUpdateListenerTest {
    @Test
    public void coinAcceleratesAlongItsLine() {
        AppCompatImageView coin = new AppCompatImageView(ApplicationProvider.getApplicationContext());
        ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
        CoinFlyUpdateListener listener =
                new CoinFlyUpdateListener(animator, coin, new int[] {0, 100}, new int[] {200, 500});
        animator.addUpdateListener(listener);
        animator.setCurrentFraction(0.5f);
        // At half time the coin is a quarter of the way along: x = 200 × 0.25 = 50 and y = 100 +
        // 400 × 0.25 = 200, where even motion would give 100 and 300.
        assertEquals(50f, coin.getX(), 0.01f);
        assertEquals(200f, coin.getY(), 0.01f);
        animator.setCurrentFraction(1f);
        assertEquals(200f, coin.getX(), 0.01f);
        assertEquals(500f, coin.getY(), 0.01f);
    }
}
