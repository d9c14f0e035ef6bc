/*
 * Tests the purchase entry points against billing that answers without payment; withPlayStore
 * first registers a billing service the package manager can resolve. The first test walks, in one
 * session with a ContentServer running, the Library's diamond button, a module's unlock dialog and
 * Settings' remove-ads row. It reuses unpaidPurchaseKeepsStoreOpen for both store dialogs. The
 * second registers a monthly subscription product and drives ChristmasPromotionActivity's plan
 * switch and subscribe button. The third registers owned purchases before the main screen opens
 * and checks that no premium state follows. Most waits here run MainScreenStart.idle a fixed
 * number of rounds rather than until a condition holds.
 */
package com.norsalix.art.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;
import com.coloring.book.festival.paint.by.numbers.R;
import com.android.billingclient.api.Purchase;
import com.ixvonix.lib.PaintingTaskListAdapter;
import com.ixvonix.lib.ProductDetails;
import com.ixvonix.lib.PromotionStoreDialog;
import com.ixvonix.lib.UnlockRewardLoadingDialog;
import com.norsalix.art.PaintingApplication;
import java.io.File;
import java.net.URI;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;
import server.ContentServer;

/**
 * The store entries: the Library's diamond button and the unlock dialog's "unlock all" open the store dialog, whose
 * product starts a purchase the store answers as not paid (the dialog stays open, nothing granted) and whose ad tile plays
 * the rewarded video; Settings' remove-ads row starts the remove-ads purchase, likewise not paid.
 */
@RunWith(RobolectricTestRunner.class)
public class StoreEntriesTest {
    @Test
    public void libraryShopUnlockAllAndRemoveAdsStartUnpaidPurchases() throws Exception {
        Application app = ApplicationProvider.getApplicationContext();
        // Registered before any screen opens, so the service can be resolved whenever billing
        // binds to it.
        withPlayStore(app);
        ContentServer server = ContentServer.start(URI.create(app.getString(R.string.server_base_url)), new File("stubs/server/data"));
        try {
            PaintingTaskListActivity main = MainScreenStart.open(app);
            MainScreenStart.shownLibraryList(main);
            main.findViewById(R.id.cl_diamond_add_container).performClick();
            // The returned dialog is the one still open after the unpaid purchase, so its ad tile
            // can be tapped next.
            PromotionStoreDialog store = unpaidPurchaseKeepsStoreOpen(main, "promotion_store_dialog");
            // The ad-diamonds tile plays the rewarded video from the default ad source: the spinner goes and the grant shows.
            store.requireView().findViewById(R.id.cl_ad_diamond_container).performClick();
            // Checked right after the click with no idle in between, so the spinner must already
            // be hidden by the time the click returns.
            assertEquals(View.GONE, store.pbAdLoading.getVisibility());
            TextView granted = store.requireView().findViewById(R.id.tv_consume_diamond_count);
            assertEquals(View.VISIBLE, granted.getVisibility());
            // The tile shows +10 and the main count below must read 10; both hold only if the
            // diamond balance started at zero.
            assertEquals("+10", granted.getText().toString());
            // The main screen's own count follows the grant.
            MainScreenStart.idle();
            assertEquals("10", ((TextView) main.findViewById(R.id.tv_diamond_count)).getText().toString());

            // A second screen, the flowers module, is built while the main screen stays alive for
            // the Settings part below.
            ModuleDetailActivity module = openModule(app);
            RecyclerView list = MainScreenStart.libraryList(module.getWindow().getDecorView());
            // The last adapter position is tapped, and the dialog lookup below needs that picture
            // to be locked.
            list.findViewHolderForAdapterPosition(list.getAdapter().getItemCount() - 1).itemView.performClick();
            MainScreenStart.idle();
            UnlockRewardLoadingDialog unlock = (UnlockRewardLoadingDialog) module.getSupportFragmentManager().findFragmentByTag("watch_ad_to_unlock");
            unlock.requireView().findViewById(R.id.cl_unlock_all).performClick();
            // The unlock-all store is shown under the tag level_store; the helper checks that it
            // stays open after the unpaid purchase.
            unpaidPurchaseKeepsStoreOpen(module, "level_store");
            // The unlock dialog is no longer added once the store has opened from it.
            assertFalse(unlock.isAdded());

            ViewGroup tabs = main.findViewById(R.id.ll_tab_container);
            // The last tab holds the settings icon clicked below.
            tabs.getChildAt(tabs.getChildCount() - 1).performClick();
            MainScreenStart.idle();
            // Set before SettingsActivity is built, because the row's visibility is checked right
            // after setup.
            PaintingApplication.isFirstLaunch = false; // a launch after the first: Settings shows the remove-ads row
            main.findViewById(R.id.iv_settings).performClick();
            SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
            for (int round = 0; round < 10; round++) MainScreenStart.idle();
            assertEquals(View.VISIBLE, settings.findViewById(R.id.tv_remove_ads).getVisibility());
            settings.findViewById(R.id.tv_remove_ads).performClick();
            for (int round = 0; round < 10; round++) MainScreenStart.idle();
            // These two values are the expected state after the unpaid remove-ads purchase;
            // removeAdFlag staying false means ads were not removed.
            assertEquals(Integer.valueOf(1), settings.billingViewModel.purchaseLiveData.getValue());
            assertFalse(settings.billingViewModel.removeAdFlag.getValue());
        } finally {
            server.stop();
        }
    }

    @Test
    public void subscribingOnThePromotionPageIsNotPaid() throws Exception {
        Application app = ApplicationProvider.getApplicationContext();
        withPlayStore(app);
        // Micros are the price times 1,000,000: $12.99 gives 12990000.
        com.android.billingclient.api.a.registerProduct(new ProductDetails("12.99usd_month", "subs", "$12.99", 12990000L, "USD"));
        // As a picture for subscribers opens it from a module.
        Intent intent = ChristmasPromotionActivity.IntentFactory.createIntent(app, false, "4.99usd_week", null, "vip");
        ChristmasPromotionActivity page = Robolectric.buildActivity(ChristmasPromotionActivity.class, intent).setup().get();
        for (int round = 0; round < 20; round++) MainScreenStart.idle();
        View monthly = page.findViewById(R.id.layout_plan_month);
        assertEquals("$12.99", ((TextView) monthly.findViewById(R.id.tv_price_normal)).getText().toString());
        assertEquals(View.VISIBLE, page.findViewById(R.id.layout_plan_week).findViewById(R.id.cl_week_selected).getVisibility());

        monthly.performClick();
        assertEquals(View.VISIBLE, monthly.findViewById(R.id.cl_month_selected).getVisibility());
        page.findViewById(R.id.cl_subscribe_button).performClick();
        // Read before any idle round, so the flag is set as the click starts the purchase; the
        // rounds below deliver the unpaid answer that clears it.
        assertTrue(page.isPurchasing);
        for (int round = 0; round < 20; round++) MainScreenStart.idle();
        assertEquals(app.getString(R.string.store_purchase_not_completed), ShadowToast.getTextOfLatestToast());
        assertFalse(page.isPurchasing);
        assertFalse(page.mBillingViewModel.isSubscribed());
        // The page stays open after the failed subscription.
        assertFalse(page.isFinishing());
    }

    @Test
    public void purchasesWhoseSignatureCantBeCheckedGrantNoPremiumOnTheMainScreen() throws Exception {
        Application app = ApplicationProvider.getApplicationContext();
        withPlayStore(app);
        // Owned purchases of a subscription and of remove-ads, well formed; no public key is in the code to check them.
        com.android.billingclient.api.a.registerPurchase("subs", new Purchase("{\"productId\":\"4.99usd_week\",\"purchaseToken\":\"week1\",\"purchaseState\":1}", "c2lnbg=="));
        com.android.billingclient.api.a.registerPurchase("inapp", new Purchase("{\"productId\":\"5.99usd_removeads\",\"purchaseToken\":\"ads1\",\"purchaseState\":1}", "c2lnbg=="));
        ContentServer server = ContentServer.start(URI.create(app.getString(R.string.server_base_url)), new File("stubs/server/data"));
        try {
            PaintingTaskListActivity main = MainScreenStart.open(app);
            RecyclerView list = MainScreenStart.shownLibraryList(main);
            for (int round = 0; round < 20; round++) MainScreenStart.idle();
            // Together these four checks require that neither owned purchase turns on remove-ads,
            // a subscription or the list adapter's Halloween mode.
            assertEquals(Integer.valueOf(0), main.mBillingViewModel.billingState.getValue());
            assertFalse(main.mBillingViewModel.removeAdFlag.getValue());
            assertFalse(main.mBillingViewModel.isSubscribed());
            assertFalse(((PaintingTaskListAdapter) list.getAdapter()).getHalloweenMode());
        } finally {
            server.stop();
        }
    }

    /** The store dialog shown under [tag]: its 100-diamond price starts a purchase, which the store answers as not paid. */
    private static PromotionStoreDialog unpaidPurchaseKeepsStoreOpen(FragmentActivity screen, String tag) throws InterruptedException {
        // Ten idle rounds give the dialog time to be added to the fragment manager before the
        // lookup by tag.
        for (int round = 0; round < 10; round++) MainScreenStart.idle();
        PromotionStoreDialog store = (PromotionStoreDialog) screen.getSupportFragmentManager().findFragmentByTag(tag);
        assertNotNull("no store dialog " + tag, store);
        // The same 100-diamond price tile is tapped in both the library store and the level_store
        // dialog.
        store.requireView().findViewById(R.id.tv_100_diamonds_price).performClick();
        assertTrue(store.isPurchasing);
        for (int round = 0; round < 10; round++) MainScreenStart.idle();
        // The flag must be cleared after the unpaid answer while the dialog itself stays added.
        assertFalse(store.isPurchasing);
        assertTrue(store.isAdded());
        return store;
    }

    /** A device with the Play Store's billing service, which the billing repository binds to. */
    public static void withPlayStore(Application app) {
        // This component and the bind action below are what the billing client resolves when it
        // connects.
        ComponentName playStore = new ComponentName("com.android.vending", "com.android.vending.billing.InAppBillingService");
        // addServiceIfNotPresent adds the service entry only if it is not already registered.
        shadowOf(app.getPackageManager()).addServiceIfNotPresent(playStore);
        shadowOf(app.getPackageManager()).addIntentFilterForService(playStore, new IntentFilter("com.android.vending.billing.InAppBillingService.BIND"));
    }

    /** A module's screen as ModuleDetailActivity.createModuleIntent builds it, once its pictures show. */
    private static ModuleDetailActivity openModule(Context context) throws InterruptedException {
        // Uses the same extras as UnlockPictureTest.openModule, which also measures and lays out
        // the list; here only shownLibraryList is awaited.
        Intent intent = new Intent(context, ModuleDetailActivity.class).putExtra("extra_module_type", 1)
                .putExtra("extra_module_id", "flowers").putExtra("extra_module_title", "Flowers");
        ModuleDetailActivity screen = Robolectric.buildActivity(ModuleDetailActivity.class, intent).setup().get();
        // Its return value is dropped, and callers fetch the list again through
        // MainScreenStart.libraryList.
        MainScreenStart.shownLibraryList(screen);
        return screen;
    }
}
