/*
 * Sets VotingItemView's listener, voteCount and type fields directly and checks which vote-button
 * clicks reach the listener.
 */
package com.norsalix.art.view;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import androidx.test.core.app.ApplicationProvider;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class VotingItemViewTest {
    @Test
    public void voteButtonReportsCountAndTypeOnlyForATypedOption() {
        List<String> votes = new ArrayList<>();
        VotingItemView item = new VotingItemView(ApplicationProvider.getApplicationContext());
        // Each reported vote is recorded as type=count, so the one expected entry b=7 shows that
        // type b and voteCount 7 came through.
        item.listener = (count, type) -> votes.add(type + "=" + count);
        item.voteCount = 7;

        // No type yet: the click (ClickDispatcher, kind 1) is ignored.
        item.getVoteButton().performClick();
        item.type = "b";
        item.getVoteButton().performClick();

        assertEquals(List.of("b=7"), votes);
    }
}
