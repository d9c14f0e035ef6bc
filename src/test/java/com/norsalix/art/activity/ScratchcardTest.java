package com.norsalix.art.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.widget.ImageView;
import androidx.test.core.app.ApplicationProvider;
import com.coloring.book.festival.paint.by.numbers.R;
import com.ixvonix.lib.BadgeRepository;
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

/** A finished picture of the scratch-card list earns a card: it is scratched, its hint reward is granted once; an e-mail goes to the server. */
@RunWith(RobolectricTestRunner.class)
public class ScratchcardTest {
    @Test
    public void scratchGrantsRewardAndEmailIsSent() throws Exception {
        Context context = ApplicationProvider.getApplicationContext();
        ContentServer server = ContentServer.start(URI.create(context.getString(R.string.server_base_url)), new File("stubs/server/data"));
        try {
            MainScreenStart.forgetLostWork(context);
            Thread finish = new Thread(() -> BadgeRepository.insertRecord("animals_2", "", ExecuteStatus.Done, 0, -1, false));
            finish.start();
            finish.join();
            ScratchcardEventActivity screen = Robolectric.buildActivity(ScratchcardEventActivity.class,
                    new Intent(context, ScratchcardEventActivity.class)).setup().get();
            for (int round = 0; round < 100 && screen.adapter.rewards.isEmpty(); round++) MainScreenStart.idle();
            assertEquals(1, screen.adapter.rewards.size());
            SharedPreferences prefs = context.getSharedPreferences("misc_prefs", 0);
            int hints = prefs.getInt(HintRewardViewModel.KEY_HINT_COUNT, 0);

            screen.vNext.performClick();
            screen.findViewById(R.id.tv_not_scratched_button).performClick();
            ImageView scratching = screen.findViewById(R.id.iv_scratching_animation);
            for (int round = 0; round < 100 && scratching.getDrawable() == null; round++) MainScreenStart.idle();
            // Robolectric reports this window's visibility as GONE, so the ImageView keeps the scratch GIF hidden (and still); a shown window makes it visible.
            scratching.getDrawable().setVisible(true, false);
            for (int round = 0; round < 100 && !ScratchcardInfo.INSTANCE.isScratched(0); round++) MainScreenStart.idle();
            assertTrue(ScratchcardInfo.INSTANCE.isScratched(0));
            screen.findViewById(R.id.tv_hint_scratched_button).performClick();
            MainScreenStart.idle();
            assertTrue(ScratchcardInfo.INSTANCE.isRedeemed(0));
            assertEquals(hints + 1, prefs.getInt(HintRewardViewModel.KEY_HINT_COUNT, 0));
            assertTrue(!screen.findViewById(R.id.tv_hint_scratched_button).isEnabled());

            screen.etCongratulationInput.setText("fan@example.com");
            screen.tvCongratulationButton.performClick();
            for (int round = 0; round < 100 && ScratchcardInfo.INSTANCE.getScratchcardSaveInfo().getSubmittedEmail().isEmpty(); round++) MainScreenStart.idle();
            assertEquals("fan@example.com", ScratchcardInfo.INSTANCE.getScratchcardSaveInfo().getSubmittedEmail());
            assertEquals(context.getString(R.string.thank_you), screen.tvCongratulationButton.getText().toString());
        } finally {
            server.stop();
        }
    }

    @Test
    public void invalidEmailIsNotSent() {
        Context context = ApplicationProvider.getApplicationContext();
        ScratchcardEventActivity screen = Robolectric.buildActivity(ScratchcardEventActivity.class,
                new Intent(context, ScratchcardEventActivity.class)).setup().get();
        screen.etCongratulationInput.setText("fan@");
        screen.tvCongratulationButton.performClick();
        assertEquals(context.getString(R.string.toast_message_fail_invalid_input), ShadowToast.getTextOfLatestToast());
        assertTrue(screen.tvCongratulationButton.isEnabled());
    }
}
