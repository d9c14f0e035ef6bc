/*
 * Pairs a coroutine context source with a ConfigurableContentConverter so one object serves as
 * both context owner and scope provider: the converter is returned as the scope, and the context
 * is fetched from the delegate on each call instead of being stored.
 */
package com.ixvonix.lib;

import kotlin.coroutines.CoroutineContext;
import kotlin.jvm.internal.Intrinsics;

// 实现 CoroutineContextOwner 与 ScopeProvider 接口
public final class ChannelScope implements CoroutineContextOwner, ScopeProvider {
    public final ConfigurableContentConverter channel;
    public final CoroutineContextOwner delegate;

    // delegate : CoroutineContextOwner
    // channel : ConfigurableContentConverter
    public ChannelScope(CoroutineContextOwner coroutineContextOwner,
                        ConfigurableContentConverter configurableContentConverter) {
        // A null argument fails here, before any field is set.
        Intrinsics.checkNotNullParameter(coroutineContextOwner, "delegate");
        Intrinsics.checkNotNullParameter(configurableContentConverter, "channel");
        this.channel = configurableContentConverter;
        this.delegate = coroutineContextOwner;
    }

    @Override
    public final ConfigurableContentConverter getScope() {
         return this.channel;
    }

    @Override
    public final CoroutineContext getCoroutineContext() {
        return this.delegate.getCoroutineContext();
    }
}
