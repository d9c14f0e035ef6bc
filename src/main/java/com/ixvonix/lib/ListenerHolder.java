/*
 * Holds one native-ad-content listener in a public mutable field, which stays null until assigned.
 */
package com.ixvonix.lib;

import androidx.annotation.Nullable;

/**
 * 适配器监听持有
 */
public final class ListenerHolder implements ListenerProvider<NativeAdContent> {

    @Nullable
    public ListenerProvider.Listener<NativeAdContent> listener;

}
