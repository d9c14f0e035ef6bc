/*
 * Defers registering a download listener: invoking it adds the stored listener to the manager's
 * handler and returns Unit.
 */
package com.ixvonix.lib;

import kotlin.jvm.functions.Function0;
import kotlin.Unit;

public final class DeferredUpdateAction extends LambdaBase implements Function0 {

    public final RemoteConfigService manager;
    public final boolean forced;
    public final boolean silent;
    public final FetchDownloadListener listener;

    public DeferredUpdateAction(RemoteConfigService manager, DownloadCallback cb) {
        super(0);
        this.manager = manager;
        this.listener = cb;
        // Both flags are fixed to false, because the only constructor sets nothing else.
        this.forced = false;
        this.silent = false;
    }

    @Override
    public final Object invoke() {
        manager.handler.addListener(listener, forced, silent);
        return Unit.INSTANCE;
    }

}
