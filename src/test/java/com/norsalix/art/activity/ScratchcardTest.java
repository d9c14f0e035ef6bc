package com.norsalix.art.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;
import androidx.fragment.app.DialogFragment;
import androidx.test.core.app.ApplicationProvider;
import com.coloring.book.festival.paint.by.numbers.R;
import com.ixvonix.lib.BadgeRepository;
import com.ixvonix.lib.EventListFragment;
import com.ixvonix.lib.HintRewardViewModel;
import com.norsalix.art.model.ExecuteStatus;
import com.norsalix.art.model.ScratchcardInfo;
import java.io.File;
import java.net.URI;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;
import server.ContentServer;

/**
 * Finished pictures of the scratch-card list earn cards in the server's scratch-card event, opened from the Event tab's guide: a
 * scratched card holds the prize drawn for it, a hint prize is granted once; an e-mail goes to the server, an empty one is refused.
 */
@RunWith(RobolectricTestRunner.class)
public class ScratchcardTest {
    @Test
    public void scratchGrantsRewardAndEmailIsSent() throws Exception {
        Context context = ApplicationProvider.getApplicationContext();
        ContentServer server = ContentServer.start(URI.create(context.getString(R.string.server_base_url)), new File("stubs/server/data"));
        try {
            PaintingTaskListActivity main = MainScreenStart.open(context);
            Thread finish = new Thread(() -> { for (int i = 2; i <= 3; i++) BadgeRepository.insertRecord("animals_" + i, "", ExecuteStatus.Done, 0, -1, false); });
            finish.start();
            finish.join();
            ScratchcardInfo.ScratchcardSaveInfo save = ScratchcardInfo.INSTANCE.getScratchcardSaveInfo();
            save.setShownGuideDialog(false);
            EventListFragment events = MainScreenStart.eventTab(main);
            DialogFragment guide = (DialogFragment) events.getChildFragmentManager().findFragmentByTag("ad_ticket_guide");
            guide.requireView().findViewById(R.id.tv_button).performClick();
            ScratchcardEventActivity screen = Robolectric.buildActivity(ScratchcardEventActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
            for (int round = 0; round < 100 && screen.adapter.rewards.size() < 2; round++) MainScreenStart.idle();
            assertEquals(2, screen.adapter.rewards.size());
            SharedPreferences prefs = context.getSharedPreferences("misc_prefs", 0);
            int hints = prefs.getInt(HintRewardViewModel.KEY_HINT_COUNT, 0);

            int drawn = ScratchcardInfo.INSTANCE.getNextScratchRewardType(); // drawn once, kept until the card is scratched
            scratch(screen, 0);
            assertEquals(drawn, ScratchcardInfo.INSTANCE.getRewardList().get(0).getRewardType());
            save.setNextRewardType(0); // the prize drawn for the second card: one hint
            scratch(screen, 1);
            assertEquals(0, ScratchcardInfo.INSTANCE.getRewardList().get(1).getRewardType());
            screen.findViewById(R.id.tv_hint_scratched_button).performClick();
            MainScreenStart.idle();
            assertTrue(ScratchcardInfo.INSTANCE.isRedeemed(1));
            assertEquals(hints + 1, prefs.getInt(HintRewardViewModel.KEY_HINT_COUNT, 0));
            assertTrue(!screen.findViewById(R.id.tv_hint_scratched_button).isEnabled());

            screen.etCongratulationInput.setText("fan@example.com");
            screen.tvCongratulationButton.performClick();
            for (int round = 0; round < 100 && save.getSubmittedEmail().isEmpty(); round++) MainScreenStart.idle();
            assertEquals("fan@example.com", save.getSubmittedEmail());
            assertEquals(context.getString(R.string.thank_you), screen.tvCongratulationButton.getText().toString());
        } finally {
            server.stop();
        }
    }

    /** Shows the next card and scratches it, as the Next and Scratch buttons do, until it is recorded as scratched. */
    private static void scratch(ScratchcardEventActivity screen, int card) throws InterruptedException {
        ImageView scratching = screen.findViewById(R.id.iv_scratching_animation);
        Drawable before = scratching.getDrawable();
        screen.vNext.performClick();
        screen.findViewById(R.id.tv_not_scratched_button).performClick();
        for (int round = 0; round < 100 && scratching.getDrawable() == before; round++) MainScreenStart.idle();
        // Robolectric reports this window's visibility as GONE, so the ImageView keeps the scratch GIF hidden (and still); a shown window makes it visible.
        scratching.getDrawable().setVisible(true, false);
        for (int round = 0; round < 100 && !ScratchcardInfo.INSTANCE.isScratched(card); round++) MainScreenStart.idle();
        assertTrue(ScratchcardInfo.INSTANCE.isScratched(card));
    }

    @Test
    public void emptyEmailIsNotSent() {
        Context context = ApplicationProvider.getApplicationContext();
        ScratchcardEventActivity screen = Robolectric.buildActivity(ScratchcardEventActivity.class,
                new Intent(context, ScratchcardEventActivity.class)).setup().get();
        screen.etCongratulationInput.setText("");
        screen.tvCongratulationButton.performClick();
        assertEquals(context.getString(R.string.toast_message_fail_invalid_input), ShadowToast.getTextOfLatestToast());
        assertTrue(screen.tvCongratulationButton.isEnabled());
    }
}
