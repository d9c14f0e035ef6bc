package com.norsalix.art.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.TextView;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;
import com.coloring.book.festival.paint.by.numbers.R;
import com.ixvonix.lib.CardEventFragment;
import com.ixvonix.lib.EventListFragment;
import com.ixvonix.lib.TabInfo;
import com.norsalix.art.model.CardEventInfo;
import com.norsalix.art.view.CardEventTaskView;
import java.io.File;
import java.net.URI;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import server.ContentServer;

/** The server's card event, opened from the Event tab, shows its pictures locked; one lottery's props unlock one, which then opens for painting. */
@RunWith(RobolectricTestRunner.class)
public class CardEventTest {
    @Test
    public void propsUnlockAPictureOfTheCardEvent() throws Exception {
        Context context = ApplicationProvider.getApplicationContext();
        ContentServer server = ContentServer.start(URI.create(context.getString(R.string.server_base_url)), new File("stubs/server/data"));
        try {
            PaintingTaskListActivity main = MainScreenStart.open(context);
            CardEventFragment card = (CardEventFragment) openEvent(main, "abstract", "card_event");
            CardEventTaskView first = card.requireView().findViewById(R.id.task_1);
            for (int round = 0; round < 100 && first.getTaskBrief() == null; round++) MainScreenStart.idle();
            assertEquals("abstract_1", first.getTaskBrief().getId());
            assertTrue(first.getLocked());

            CardEventInfo info = CardEventInfo.Companion.getEvent("abstract");
            int unlocked = info.getCardEventSaveInfo().getUnlockedTaskIdList().size();
            info.addItem(info.getLotteryPropsNum() - 1 - info.getCardEventSaveInfo().getItemCount());
            card.requireView().findViewById(R.id.cl_floating_button_center).performClick(); // one prop short: nothing is drawn
            assertEquals(unlocked, info.getCardEventSaveInfo().getUnlockedTaskIdList().size());
            info.addItem(info.getLotteryPropsNum() + 1); // props, as a scratch card's card-event prize adds them
            int props = info.getCardEventSaveInfo().getItemCount();
            card.requireView().findViewById(R.id.cl_floating_button_center).performClick();
            MainScreenStart.idle();
            assertEquals(props - info.getLotteryPropsNum(), info.getCardEventSaveInfo().getItemCount());
            assertEquals(unlocked + 1, info.getCardEventSaveInfo().getUnlockedTaskIdList().size());
            String taskId = info.getCardEventSaveInfo().getUnlockedTaskIdList().get(unlocked);
            DialogFragment unlock = (DialogFragment) card.getChildFragmentManager().findFragmentByTag("card_event_unlock");
            drawFrames(unlock.getDialog().getWindow().getDecorView()); // the card scales in; then its button opens the picture
            unlock.getDialog().findViewById(R.id.iv_button).performClick();
            MainScreenStart.idle();
            Intent painting = shadowOf(main).getNextStartedActivity();
            assertEquals(PaintingTaskActivity.class.getName(), painting.getComponent().getClassName());
            assertEquals(taskId, painting.getStringExtra("extra_id"));
            // While the event collects, the painting screen shows the props collected.
            PaintingTaskActivity screen = Robolectric.buildActivity(PaintingTaskActivity.class, painting).setup().get();
            assertEquals(context.getString(R.string.watch_ad_to_unlock_dialog_button_diamond_count, info.getCardEventSaveInfo().getItemCount()),
                    ((TextView) screen.findViewById(R.id.tv_item_count)).getText().toString());
        } finally {
            server.stop();
        }
    }

    /** Lays the view out and draws two frames 700 ms apart, so its animations run to their end. */
    static void drawFrames(View view) throws InterruptedException {
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 1080, 1920);
        Canvas canvas = new Canvas(Bitmap.createBitmap(1080, 1920, Bitmap.Config.ARGB_8888));
        view.draw(canvas);
        for (int i = 0; i < 7; i++) MainScreenStart.idle();
        view.draw(canvas);
    }

    /** Opens the Event tab, waits for the server's events and taps the card-row event with that id; returns the screen shown under tag. */
    static Fragment openEvent(PaintingTaskListActivity main, String id, String tag) throws InterruptedException {
        MainScreenStart.idle();
        main.getTabView(TabInfo.TAB_INFO_EVENT).performClick();
        MainScreenStart.idle();
        EventListFragment events = (EventListFragment) main.getSupportFragmentManager().findFragmentById(R.id.content);
        for (int round = 0; round < 100 && events.cardEventAdapter.events.size() < 3; round++) MainScreenStart.idle();
        RecyclerView list = events.rvCardEventList;
        for (int i = 0; i < events.cardEventAdapter.events.size(); i++) {
            if (!id.equals(events.cardEventAdapter.events.get(i).getId())) continue;
            list.scrollToPosition(i);
            list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
            list.layout(0, 0, 1080, 1920);
            list.findViewHolderForAdapterPosition(i).itemView.performClick();
        }
        MainScreenStart.idle();
        return main.getSupportFragmentManager().findFragmentByTag(tag);
    }
}
