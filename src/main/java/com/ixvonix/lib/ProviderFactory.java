/*
 * Function0 that creates a new ProviderBindings.Binding from the given provider source on each
 * call. The enabled flag is always true.
 */
package com.ixvonix.lib;

import kotlin.jvm.functions.Function0;

public final class ProviderFactory extends LambdaBase implements Function0 {
    public final ProviderSource provider;
    public final boolean enabled;

    public ProviderFactory(DefaultProviderSource source) {
        super(0);
        this.provider = source;
        this.enabled = true;
    }

    @Override
    public final Object invoke() {
        return new ProviderBindings.Binding(this.provider, this.enabled);
    }
}
