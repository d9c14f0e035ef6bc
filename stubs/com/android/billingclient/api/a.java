// Stand-in for Google Play Billing (com.android.billingclient.api): no Play Store here, so nothing is ever paid.
package com.android.billingclient.api;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.os.Handler;
import android.os.Looper;

import com.ixvonix.lib.ProductDetails;
import com.ixvonix.lib.PurchaseUpdateListener;
import com.ixvonix.lib.PurchasesQuery;
import com.ixvonix.lib.PurchasesResultListener;
import com.ixvonix.lib.TimeoutCanceller;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

/**
 * The billing client. c is the connection state (0 disconnected, 1 connecting, 2 connected,
 * 3 closed), d the library version, g the application context, i the billing service connection,
 * j/m/q whether subscriptions, acknowledging and product details are supported. It connects once
 * the Play billing service is bound (BillingServiceConnection), finds no purchases or products
 * unless a test registered some, and answers every purchase flow as not paid.
 */
public class a {
    private static final List<Object[]> registeredPurchases = new ArrayList<>();
    private static final List<ProductDetails> registeredProducts = new ArrayList<>();

    public int c;
    public final String d = "stand-in";
    public final Broadcasts f;
    public final Context g;
    public final PurchaseUpdateListener listener;
    public ServiceConnection i;
    public boolean j;
    public boolean m;
    public boolean q;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final ExecutorService executor = Executors.newCachedThreadPool();

    public a(Context context, PurchaseUpdateListener listener) {
        g = context.getApplicationContext();
        this.listener = listener;
        f = new Broadcasts(g);
    }

    /** For tests only: an owned purchase of the given product type that purchase queries report. */
    public static synchronized void registerPurchase(String productType, Purchase purchase) {
        registeredPurchases.add(new Object[] {productType, purchase});
    }

    /** For tests only: a product that product details queries report. */
    public static synchronized void registerProduct(ProductDetails product) {
        registeredProducts.add(product);
    }

    /** Whether the client is connected. */
    public boolean E0() {
        return c == 2 && i != null;
    }

    /** Queries owned purchases: none, unless a test registered some. */
    public void F0(PurchasesQuery query, PurchasesResultListener listener) {
        if (!E0()) {
            listener.onPurchasesResult(com.android.billingclient.api.f.j, new ArrayList<>());
            return;
        }
        List<Purchase> purchases = new ArrayList<>();
        synchronized (a.class) {
            for (Object[] entry : registeredPurchases) {
                if (entry[0].equals(query.productType)) {
                    purchases.add((Purchase) entry[1]);
                }
            }
        }
        listener.onPurchasesResult(com.android.billingclient.api.f.i, purchases);
    }

    /** The registered products among the queried ones. */
    public ArrayList<ProductDetails> queryProductDetails(e params) {
        ArrayList<ProductDetails> products = new ArrayList<>();
        synchronized (a.class) {
            for (ProductDetails product : registeredProducts) {
                for (Object item : params.a) {
                    e.b wanted = (e.b) item;
                    if (wanted.a.equals(product.getProductId()) && wanted.b.equals(product.getProductType())) {
                        products.add(product);
                    }
                }
            }
        }
        return products;
    }

    /** Consumes or acknowledges an owned purchase: only a registered purchase is owned. */
    public c handlePurchase(String purchaseToken, boolean consume) {
        synchronized (a.class) {
            for (Object[] entry : registeredPurchases) {
                if (((Purchase) entry[1]).a().equals(purchaseToken)) {
                    if (consume) {
                        registeredPurchases.remove(entry);
                    }
                    return com.android.billingclient.api.f.i;
                }
            }
        }
        return new c(8, "Item not owned.");
    }

    /** Starts a purchase: no Play Store takes payment here, so the update says not paid. */
    public c launchBillingFlow(Activity activity, String productId, String productType) {
        if (!E0()) {
            return com.android.billingclient.api.f.j;
        }
        handler.post(() -> listener.onPurchasesUpdated(new c(1, "Purchase of " + productId + " not paid."), null));
        return com.android.billingclient.api.f.i;
    }

    /** The handler results are posted to. */
    public Handler G0() {
        return handler;
    }

    /** The result when a request can't be scheduled. */
    public c I0() {
        return c == 0 || c == 3 ? com.android.billingclient.api.f.j : new c(6, "An internal error occurred.");
    }

    /** Runs the request in the background and cancels it, running onTimeout, once the time is up. */
    public Future<?> K0(Callable<?> callable, long timeoutMillis, Runnable onTimeout, Handler resultHandler) {
        Future<?> future = executor.submit(callable);
        resultHandler.postDelayed(new TimeoutCanceller(future, onTimeout), (long) (timeoutMillis * 0.95));
        return future;
    }

    /** The purchases-updated broadcast receiver and the context it registers with. */
    public static final class Broadcasts {
        public final Context context;
        public final Receiver receiver = new Receiver();

        Broadcasts(Context context) {
            this.context = context;
        }
    }

    public static final class Receiver extends BroadcastReceiver {
        public void register(Context context, IntentFilter filter) {
            context.registerReceiver(this, filter, Context.RECEIVER_NOT_EXPORTED);
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            android.util.Log.i("BillingClient", "Purchases update ignored: " + intent.getAction());
        }
    }
}
