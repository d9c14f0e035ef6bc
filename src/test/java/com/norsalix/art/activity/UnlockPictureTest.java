/*
 * Both tests open the flowers module through openModule. It polls until the library list appears,
 * then gives the list a fixed 320 by 2000 size so view holders exist for the first positions. The
 * first test taps position 0 and waits for the unlock dialog's title to offer the ad. It takes the
 * ad, expects PaintingTaskActivity with that item's id, then taps again to check that no dialog
 * returns. The second taps position 1 and sets the diamond balance one short of the single-unlock
 * price, expecting the fill-diamond dialog with nothing spent. It then tops up the balance and
 * unlocks. Each test runs its own ContentServer and stops it in finally.
 */
package com.norsalix.art.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;
import com.coloring.book.festival.paint.by.numbers.R;
import androidx.lifecycle.ViewModelProvider;
import com.ixvonix.lib.AppConfig;
import com.ixvonix.lib.DiamondViewModel;
import com.ixvonix.lib.PaintingTaskListAdapter;
import com.ixvonix.lib.UnlockRewardLoadingDialog;
import java.io.File;
import java.net.URI;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import server.ContentServer;

/** A theme's picture is locked behind the unlock dialog; watching the rewarded ad opens it, and it stays unlocked. */
@RunWith(RobolectricTestRunner.class)
public class UnlockPictureTest {
    @Test
    public void watchingTheAdUnlocksThePicture() throws Exception {
        Context context = ApplicationProvider.getApplicationContext();
        ContentServer server = ContentServer.start(URI.create(context.getString(R.string.server_base_url)), new File("stubs/server/data"));
        try {
            ModuleDetailActivity screen = openModule(context);
            RecyclerView list = MainScreenStart.libraryList(screen.getWindow().getDecorView());
            // The id is read before the tap, so the started intent's extra_id can be matched
            // against it.
            String taskId = ((PaintingTaskListAdapter) list.getAdapter()).getItem(0).getId();
            list.findViewHolderForAdapterPosition(0).itemView.performClick();
            MainScreenStart.idle();
            UnlockRewardLoadingDialog dialog = (UnlockRewardLoadingDialog) screen.getSupportFragmentManager().findFragmentByTag("watch_ad_to_unlock");
            assertNotNull("the unlock dialog did not open", dialog);
            // No activity was started: the locked picture opened the dialog instead of the
            // painting screen.
            assertNull(shadowOf(screen).getNextStartedActivity());
            // The stand-in network fills the rewarded ad at once: the countdown's next tick offers it.
            for (int round = 0; round < 20; round++) MainScreenStart.idle();
            TextView title = dialog.requireView().findViewById(R.id.tv_title);
            // After twenty fixed rounds the title must read watch_ad_success_unlock; an earlier
            // title would fail this check.
            assertEquals(context.getString(R.string.watch_ad_success_unlock), title.getText().toString());
            dialog.requireView().findViewById(R.id.cl_watch_ad).performClick();
            MainScreenStart.idle();
            // getNextStartedActivity takes the intent off the queue, so the call at the end of the
            // test sees only the second tap's start.
            Intent painting = shadowOf(screen).getNextStartedActivity();
            assertEquals(PaintingTaskActivity.class.getName(), painting.getComponent().getClassName());
            assertEquals(taskId, painting.getStringExtra("extra_id"));
            assertFalse("the unlock dialog stays open behind the picture", dialog.isAdded());
            // Stored: the next tap opens the picture without the dialog.
            list.layout(0, 0, 320, 2000);
            list.findViewHolderForAdapterPosition(0).itemView.performClick();
            MainScreenStart.idle();
            assertEquals(PaintingTaskActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        } finally {
            server.stop();
        }
    }

    @Test
    public void diamondsUnlockOnlyWhenThereAreEnough() throws Exception {
        Context context = ApplicationProvider.getApplicationContext();
        ContentServer server = ContentServer.start(URI.create(context.getString(R.string.server_base_url)), new File("stubs/server/data"));
        try {
            ModuleDetailActivity screen = openModule(context);
            RecyclerView list = MainScreenStart.libraryList(screen.getWindow().getDecorView());
            list.findViewHolderForAdapterPosition(1).itemView.performClick();
            MainScreenStart.idle();
            UnlockRewardLoadingDialog dialog = (UnlockRewardLoadingDialog) screen.getSupportFragmentManager().findFragmentByTag("watch_ad_to_unlock");
            DiamondViewModel diamonds = new ViewModelProvider(screen).get(DiamondViewModel.class);
            int price = AppConfig.PURCHASE_DIAMOND_COUNT_UNLOCK_SINGLE;
            // Sets the balance to price − 1 whatever it was before: with a balance of 5 and a
            // price of 20, this adds 14 and gives 19.
            diamonds.addDiamonds(price - 1 - diamonds.getDiamondCount().getValue());
            // Too few: the diamond store opens and nothing is spent.
            dialog.requireView().findViewById(R.id.cl_use_diamond).performClick();
            MainScreenStart.idle();
            assertNotNull(screen.getSupportFragmentManager().findFragmentByTag("fill_diamond_dialog"));
            assertEquals(price - 1, (int) diamonds.getDiamondCount().getValue());
            assertNull(shadowOf(screen).getNextStartedActivity());
            // Enough: the price is taken and the picture opens once the deduction has played.
            diamonds.addDiamonds(3);
            dialog.requireView().findViewById(R.id.cl_use_diamond).performClick();
            // Twelve rounds give the deduction time to play before the painting screen is started.
            for (int round = 0; round < 12; round++) MainScreenStart.idle();
            assertEquals(2, (int) diamonds.getDiamondCount().getValue());
            assertEquals(PaintingTaskActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        } finally {
            server.stop();
        }
    }

    /** The module screen as ModuleDetailActivity.createModuleIntent builds it for a module of the library, once its pictures show. */
    private static ModuleDetailActivity openModule(Context context) throws InterruptedException {
        Intent intent = new Intent(context, ModuleDetailActivity.class).putExtra("extra_module_type", 1)
                .putExtra("extra_module_id", "flowers").putExtra("extra_module_title", "Flowers");
        ModuleDetailActivity screen = Robolectric.buildActivity(ModuleDetailActivity.class, intent).setup().get();
        RecyclerView list = null;
        // Up to 100 rounds until libraryList finds the list in the decor view.
        for (int round = 0; round < 100 && list == null; round++) {
            MainScreenStart.idle();
            list = MainScreenStart.libraryList(screen.getWindow().getDecorView());
        }
        assertNotNull("no picture shown", list);
        // RecyclerView creates view holders only after layout, so without an exact measure and
        // layout findViewHolderForAdapterPosition would return null.
        list.measure(View.MeasureSpec.makeMeasureSpec(320, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 320, 2000);
        return screen;
    }
}
