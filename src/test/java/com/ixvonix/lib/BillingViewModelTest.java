/*
 * Runs BillingViewModel on a device that offers a billing service and has a 5.99usd_removeads
 * purchase and product set up. It then starts a purchase of another product and checks three
 * things: the price reaches productDetails, and nothing is unlocked, subscribed or made ad-free.
 */
package com.ixvonix.lib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.IntentFilter;
import android.os.Looper;
import androidx.test.core.app.ApplicationProvider;
import com.android.billingclient.api.Purchase;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class BillingViewModelTest {
    @Test
    public void purchaseIsNotPaidAndGrantsNothing() throws Exception {
        Application app = ApplicationProvider.getApplicationContext();
        // A device with the Play Store's billing service, which the repository binds to.
        ComponentName store = new ComponentName("com.android.vending", "com.android.vending.billing.InAppBillingService");
        // The two shadow calls add the service and a filter for its BIND action, so a bind intent
        // with that action resolves on the Robolectric device.
        shadowOf(app.getPackageManager()).addServiceIfNotPresent(store);
        shadowOf(app.getPackageManager()).addIntentFilterForService(store, new IntentFilter("com.android.vending.billing.InAppBillingService.BIND"));
        // An owned purchase whose signature can't be checked: no public key is in the code.
        com.android.billingclient.api.a.registerPurchase("inapp", new Purchase(
                "{\"productId\":\"5.99usd_removeads\",\"purchaseToken\":\"t1\",\"purchaseState\":1}", "c2lnbg=="));
        // 5990000 is 5.99 in millionths, matching the "$5.99" shown price and the USD currency.
        com.android.billingclient.api.a.registerProduct(new ProductDetails("5.99usd_removeads", "inapp", "$5.99", 5990000L, "USD"));

        BillingViewModel model = new BillingViewModel(app);
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Lets the work the model starts on creation post its results to the main looper before
        // the purchase call.
        settle();
        model.purchase(activity, "3.99usd_unlockhalloweenpics", "inapp");
        settle();

        assertEquals(Integer.valueOf(0), model.billingState.getValue());
        // Looking the price up by product id shows that the set-up product reached productDetails.
        assertEquals("$5.99", model.productDetails.getValue().get("5.99usd_removeads").getPrice());
        // The stand-in answers the purchase as not paid (code 1).
        assertEquals(Integer.valueOf(1), model.purchaseLiveData.getValue());
        assertFalse(model.isUnlocked());
        assertFalse(model.isSubscribed());
        // Even with the 5.99usd_removeads purchase present, removeAdFlag stays false.
        assertFalse(model.removeAdFlag.getValue());
    }

    /**
     * Twenty rounds of idling the main looper and sleeping 50 ms, about 1 s in all, so results
     * posted from other threads run before the next step.
     */
    private static void settle() throws InterruptedException {
        for (int n = 0; n < 20; n++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
    }
}
