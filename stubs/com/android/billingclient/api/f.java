// Stand-in for Google Play Billing (com.android.billingclient.api): no Play Store here, so nothing is ever paid.
package com.android.billingclient.api;

/** The fixed billing results, by response code. */
public final class f {
    public static final c b = new c(-2, "Client does not support acknowledging purchases.");
    public static final c c = new c(3, "Billing service unavailable on device.");
    public static final c d = new c(5, "Client is already in the process of connecting to billing service.");
    public static final c g = new c(5, "Invalid purchase token.");
    public static final c i = new c(0, "");
    public static final c j = new c(-1, "Service connection is disconnected.");
    public static final c k = new c(-3, "Timeout communicating with service.");
    public static final c l = new c(-2, "Client does not support subscriptions.");
    public static final c o = new c(-2, "Client does not support product details.");
}
