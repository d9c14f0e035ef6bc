/*
 * Tests the hint store's 50-pack. The test registers a resolvable billing service and a 50-hint
 * in-app product at $5.99, then opens HintsStoreActivity through its companion createIntent. It
 * checks that the pack's tile shows that price and clicks it. After fixed idle rounds it expects
 * the not-completed toast, no purchase in progress, an unchanged hint count and a hidden loading
 * view.
 */
package com.norsalix.art.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.IntentFilter;
import android.widget.TextView;
import androidx.test.core.app.ApplicationProvider;
import com.coloring.book.festival.paint.by.numbers.R;
import com.ixvonix.lib.ProductDetails;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The hint store, as the painting screen's store button opens it: prices come from the store, a pack bought is not paid and grants nothing. */
@RunWith(RobolectricTestRunner.class)
public class StoreTest {
    @Test
    public void hintPackShowsItsPriceAndAnUnpaidPurchaseGrantsNoHints() throws Exception {
        Application app = ApplicationProvider.getApplicationContext();
        // A device with the Play Store's billing service, which the repository binds to.
        ComponentName store = new ComponentName("com.android.vending", "com.android.vending.billing.InAppBillingService");
        shadowOf(app.getPackageManager()).addServiceIfNotPresent(store);
        shadowOf(app.getPackageManager()).addIntentFilterForService(store, new IntentFilter("com.android.vending.billing.InAppBillingService.BIND"));
        // Micros are the price times 1,000,000: $5.99 gives 5990000.
        com.android.billingclient.api.a.registerProduct(new ProductDetails("5.99usd_50hints", "inapp", "$5.99", 5990000L, "USD"));

        HintsStoreActivity page = Robolectric.buildActivity(HintsStoreActivity.class, HintsStoreActivity.Companion.createIntent(app)).setup().get();
        for (int round = 0; round < 20; round++) MainScreenStart.idle();
        TextView hints = page.findViewById(R.id.tv_hint_count);
        // The count text is kept from before the purchase; equal text afterwards means no hints
        // were added.
        CharSequence before = hints.getText();
        assertEquals("$5.99", ((TextView) page.findViewById(R.id.hint_plan50).findViewById(R.id.tv_action)).getText().toString());

        page.findViewById(R.id.hint_plan50).performClick();
        for (int round = 0; round < 20; round++) MainScreenStart.idle();
        assertEquals(app.getString(R.string.store_purchase_not_completed), ShadowToast.getTextOfLatestToast());
        assertFalse(page.isPurchasing);
        assertEquals(before, hints.getText());
        assertEquals(android.view.View.GONE, page.findViewById(R.id.loading).getVisibility());
    }
}
