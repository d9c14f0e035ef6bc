/*
 * Clicks the star view's second child twice with 450 stars and records which listener method each
 * click calls.
 */
package com.norsalix.art.view;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.view.ViewGroup;
import androidx.test.core.app.ApplicationProvider;
import com.norsalix.art.model.ConstellationInfo;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ConstellationsStarViewTest {
    @Test
    public void redeemSpends400StarsElseAsksForMore() {
        Application app = ApplicationProvider.getApplicationContext();
        ConstellationInfo info = ConstellationInfo.Companion.getConstellationInfo();
        // 450 − 400 leaves 50 after the first click; the second click, with 50 below 400, calls
        // onGetMoreStarsClick and spends nothing.
        info.setStarCount(450);
        List<String> calls = new ArrayList<>();
        // The view is built in code on a plain Application, with no layout or activity around it.
        ConstellationsStarView view = new ConstellationsStarView(app);
        view.setListener(new ConstellationsStarView.Listener() {
            @Override public void onRedeemClick() { calls.add("redeem"); }
            @Override public void onGetMoreStarsClick() { calls.add("more"); }
        });
        ((ViewGroup) view).getChildAt(1).performClick();
        assertEquals(50, info.getStarCount());
        ((ViewGroup) view).getChildAt(1).performClick();
        assertEquals(50, info.getStarCount());
        // The list checks both which callbacks ran and their order.
        assertEquals(List.of("redeem", "more"), calls);
    }
}
