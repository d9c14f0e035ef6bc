/*
 * Two tests drive the card event abstract while the content server runs from stub files. The first
 * earns a scratch card by recording a finished picture and forces its prize to be card-event
 * props. It scratches and redeems the card, delivers the resulting intent to the Event tab, spends
 * the props with Start and opens the unlocked picture. The second sets the prop count one below
 * the Start cost and checks that nothing is unlocked or spent. Scratch-card state is static, so
 * the first test resets it before and after; openEvent is also used by BadgeEventTest.
 */
package com.norsalix.art.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;
import com.coloring.book.festival.paint.by.numbers.R;
import com.ixvonix.lib.BadgeRepository;
import com.ixvonix.lib.CardEventFragment;
import com.ixvonix.lib.EventListFragment;
import com.norsalix.art.model.CardEventInfo;
import com.norsalix.art.model.ExecuteStatus;
import com.norsalix.art.model.ScratchcardInfo;
import com.norsalix.art.view.CardEventTaskView;
import java.io.File;
import java.net.URI;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import server.ContentServer;

/**
 * A scratch card earned by a finished picture of the scratch-card list, its prize drawn as the card event's, gives that prize; its props show in
 * the card event opened from the Event tab the prize leads to, where Start unlocks a picture, which then opens for painting.
 */
@RunWith(RobolectricTestRunner.class)
public class CardEventTest {
    @Test
    public void scratchcardPrizePropsUnlockAPictureOfTheCardEvent() throws Exception {
        Context context = ApplicationProvider.getApplicationContext();
        ContentServer server = ContentServer.start(URI.create(context.getString(R.string.server_base_url)), new File("stubs/server/data"));
        try {
            // Kept as a controller so the intent started by the scratch prize can later be
            // delivered to this same screen with newIntent.
            ActivityController<PaintingTaskListActivity> start = Robolectric.buildActivity(PaintingTaskListActivity.class,
                    shadowOf(MainScreenStart.splash(context)).getNextStartedActivity()).setup();
            // Waits until the server's events reach CardEventInfo; getEvent returns null until
            // then.
            for (int round = 0; round < 100 && CardEventInfo.Companion.getEvent("abstract") == null; round++) MainScreenStart.idle();
            CardEventInfo info = CardEventInfo.Companion.getEvent("abstract");
            // Baselines taken before the scratch card, so the later checks hold whatever props and
            // unlocked pictures the event already has.
            int props = info.getCardEventSaveInfo().getItemCount(), unlocked = info.getCardEventSaveInfo().getUnlockedTaskIdList().size();
            resetScratchcards();
            // Records animals_1 as done on a separate thread and joins it, so the record exists
            // before the scratch screen loads its rewards.
            Thread finish = new Thread(() -> BadgeRepository.insertRecord("animals_1", "", ExecuteStatus.Done, 0, -1, false));
            finish.start();
            finish.join();
            ScratchcardInfo.INSTANCE.getScratchcardSaveInfo().setNextRewardType(5); // the prize drawn for the card: the card event's props
            ScratchcardEventActivity scratch = Robolectric.buildActivity(ScratchcardEventActivity.class,
                    new Intent(context, ScratchcardEventActivity.class)).setup().get();
            // Waits for the adapter's reward list to fill before the buttons are pressed.
            for (int round = 0; round < 100 && scratch.adapter.rewards.isEmpty(); round++) MainScreenStart.idle();
            ImageView scratching = scratch.findViewById(R.id.iv_scratching_animation);
            // Kept so the loop below can tell when the scratching animation's drawable has been
            // replaced.
            Drawable before = scratching.getDrawable();
            scratch.vNext.performClick();
            scratch.findViewById(R.id.tv_not_scratched_button).performClick();
            for (int round = 0; round < 100 && scratching.getDrawable() == before; round++) MainScreenStart.idle();
            scratching.getDrawable().setVisible(true, false); // as ScratchcardTest: Robolectric's window keeps the GIF hidden
            // Waits for card 0 to be marked scratched before the redeem button is pressed.
            for (int round = 0; round < 100 && !ScratchcardInfo.INSTANCE.isScratched(0); round++) MainScreenStart.idle();
            scratch.findViewById(R.id.tv_card_event_scratched_button).performClick();
            MainScreenStart.idle();
            // Redeeming adds the event's lottery prop amount to the stored count; for example,
            // holding 2 with an amount of 5 gives 7.
            assertEquals(props + info.getLotteryPropsNum(), info.getCardEventSaveInfo().getItemCount());
            // Delivers the intent started by the redeem button to the existing main screen, as a
            // launch into a running activity would.
            start.newIntent(shadowOf(scratch).getNextStartedActivity()); // the prize leads to the Event tab
            PaintingTaskListActivity main = start.get();
            CardEventFragment card = (CardEventFragment) openEvent(main, "abstract", "card_event");
            CardEventTaskView first = card.requireView().findViewById(R.id.task_1);
            for (int round = 0; round < 100 && first.getTaskBrief() == null; round++) MainScreenStart.idle();
            assertEquals(String.valueOf(props + info.getLotteryPropsNum()), ((TextView) card.requireView().findViewById(R.id.tv_start_count)).getText().toString());
            card.requireView().findViewById(R.id.cl_floating_button_center).performClick();
            MainScreenStart.idle();
            // One Start spends exactly the lottery prop amount, bringing the count back to its
            // baseline, and unlocks one more picture.
            assertEquals(props, info.getCardEventSaveInfo().getItemCount());
            assertEquals(unlocked + 1, info.getCardEventSaveInfo().getUnlockedTaskIdList().size());
            // The new id is the last entry, at index unlocked, the list's old size.
            String taskId = info.getCardEventSaveInfo().getUnlockedTaskIdList().get(unlocked);
            DialogFragment unlock = (DialogFragment) card.getChildFragmentManager().findFragmentByTag("card_event_unlock");
            // The unlock card animates in first; drawFrames runs that animation before its button
            // is tapped.
            drawFrames(unlock.getDialog().getWindow().getDecorView()); // the card scales in; then its button opens the picture
            unlock.getDialog().findViewById(R.id.iv_button).performClick();
            MainScreenStart.idle();
            Intent painting = shadowOf(main).getNextStartedActivity();
            assertEquals(PaintingTaskActivity.class.getName(), painting.getComponent().getClassName());
            // The painting intent carries the unlocked picture's id under extra_id.
            assertEquals(taskId, painting.getStringExtra("extra_id"));
            // While the event collects, the painting screen shows the props collected.
            PaintingTaskActivity screen = Robolectric.buildActivity(PaintingTaskActivity.class, painting).setup().get();
            // props equals the baseline here, since Start has just spent the prize.
            assertEquals(context.getString(R.string.multiply_n, props),
                    ((TextView) screen.findViewById(R.id.tv_item_count)).getText().toString());
        } finally {
            resetScratchcards();
            server.stop();
        }
    }

    @Test
    public void startOnePropShortDrawsNothing() throws Exception {
        Context context = ApplicationProvider.getApplicationContext();
        ContentServer server = ContentServer.start(URI.create(context.getString(R.string.server_base_url)), new File("stubs/server/data"));
        try {
            CardEventFragment card = (CardEventFragment) openEvent(MainScreenStart.open(context), "abstract", "card_event");
            CardEventTaskView first = card.requireView().findViewById(R.id.task_1);
            for (int round = 0; round < 100 && first.getTaskBrief() == null; round++) MainScreenStart.idle();
            CardEventInfo info = CardEventInfo.Companion.getEvent("abstract");
            int unlocked = info.getCardEventSaveInfo().getUnlockedTaskIdList().size();
            // addItem takes a delta: adding the cost minus 1 minus the current count leaves
            // exactly the cost minus 1, so holding 3 with a cost of 5 adds 1 to reach 4.
            info.addItem(info.getLotteryPropsNum() - 1 - info.getCardEventSaveInfo().getItemCount()); // one prop short, set here
            card.requireView().findViewById(R.id.cl_floating_button_center).performClick();
            // Checked straight after the click: a Start one prop short leaves both the unlocked
            // list and the count as they were.
            assertEquals(unlocked, info.getCardEventSaveInfo().getUnlockedTaskIdList().size());
            assertEquals(info.getLotteryPropsNum() - 1, info.getCardEventSaveInfo().getItemCount());
        } finally {
            server.stop();
        }
    }

    /** The scratch cards' state is static: none scratched or redeemed, as on a first visit. */
    private static void resetScratchcards() {
        ScratchcardInfo.ScratchcardSaveInfo save = ScratchcardInfo.INSTANCE.getScratchcardSaveInfo();
        save.setScratchedCount(0);
        save.getScratchedTypeList().clear();
        save.getRedeemedIndexList().clear();
        save.getCardEventKeyMapping().clear();
        // -1 replaces the prize type forced with setNextRewardType(5) in the first test.
        save.setNextRewardType(-1);
    }

    /** Lays the view out and draws two frames 700 ms apart, so its animations run to their end. */
    static void drawFrames(View view) throws InterruptedException {
        // Measures and lays out at a fixed 1080 by 1920, so the draw calls below have a size to
        // draw into.
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 1080, 1920);
        Canvas canvas = new Canvas(Bitmap.createBitmap(1080, 1920, Bitmap.Config.ARGB_8888));
        view.draw(canvas);
        // The idle rounds between the two draws let animations started by the first draw run
        // before the second draw.
        for (int i = 0; i < 7; i++) MainScreenStart.idle();
        view.draw(canvas);
    }

    /** Opens the Event tab, waits for the server's events and taps the card-row event with that id; returns the screen shown under tag. */
    static Fragment openEvent(PaintingTaskListActivity main, String id, String tag) throws InterruptedException {
        EventListFragment events = MainScreenStart.eventTab(main);
        // Waits up to 100 rounds until at least three events are loaded, the count this helper
        // expects from the stub data.
        for (int round = 0; round < 100 && events.cardEventAdapter.events.size() < 3; round++) MainScreenStart.idle();
        RecyclerView list = events.rvCardEventList;
        // Each row whose id matches is scrolled to, laid out at full-screen size so its holder
        // exists, and clicked; findViewHolderForAdapterPosition returns holders only for laid-out
        // rows.
        for (int i = 0; i < events.cardEventAdapter.events.size(); i++) {
            if (!id.equals(events.cardEventAdapter.events.get(i).getId())) continue;
            list.scrollToPosition(i);
            list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
            list.layout(0, 0, 1080, 1920);
            list.findViewHolderForAdapterPosition(i).itemView.performClick();
        }
        MainScreenStart.idle();
        // Null if no matching row was tapped, or if the tapped event shows under a different tag.
        return main.getSupportFragmentManager().findFragmentByTag(tag);
    }
}
