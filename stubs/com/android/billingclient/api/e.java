// Stand-in for Google Play Billing (com.android.billingclient.api): no Play Store here, so nothing is ever paid.
package com.android.billingclient.api;

import com.google.android.gms.internal.play_billing.zzu;

/** Product details query parameters: the products to look up. */
public final class e {
    public final zzu a;

    public e(a builder) {
        this.a = builder.a;
    }

    public static final class a {
        public zzu a;
    }

    /** One product: a is its id, b its type. */
    public static final class b {
        public final String a;
        public final String b;

        public b(a builder) {
            this.a = builder.a;
            this.b = builder.b;
        }

        public static final class a {
            public String a;
            public String b;
        }
    }
}
