/*
 * A no-argument function that, on each invoke(), builds a new jk1 from the provider's l() module,
 * the stored storage manager and a gk1 that wraps the same provider.
 */
package com.ixvonix.lib;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

public final class BuiltInsLoader extends LambdaBase implements Function0 {
    public final ProviderFunction provider;
    public final ms3 storageManager;

    public BuiltInsLoader(ProviderFunction provider, eu1 storageManager) {
        super(0);
        this.provider = provider;
        this.storageManager = storageManager;
    }

    @Override
    public final Object invoke() {
        Object companion = jk1.h;
        b42 module = this.provider.l();
        // Fails fast with an exception if l() returns null.
        Intrinsics.checkNotNullExpressionValue(module, "builtInsModule");
        ms3 storageManager = this.storageManager;
        ProviderFunction provider = this.provider;
        gk1 settingsComputation = new gk1(provider);
        return new jk1(module, storageManager, settingsComputation);
    }
}
