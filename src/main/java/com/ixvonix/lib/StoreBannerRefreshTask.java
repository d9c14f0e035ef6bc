/*
 * Timer task that, on each run, creates a coroutine scope from the shared context and launches a
 * new banner shuffle coroutine for the stored banner view. The timer thread itself only starts the
 * work.
 */
package com.ixvonix.lib;

import com.norsalix.art.view.StoreBannerView;

import java.util.TimerTask;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineScopeKt;

public final class StoreBannerRefreshTask extends TimerTask {
    public final StoreBannerView bannerView;

    @Override
    public final void run() {
        CoroutineScope scope = CoroutineScopeKt.CoroutineScope(ContextProvider.getContext());
        CoroutineLauncher.launch(scope, Defaults.defaultStyle, new BannerShuffleContinuation(this.bannerView, null), 2);
    }

    public StoreBannerRefreshTask(StoreBannerView bannerView) {
        super();
        this.bannerView = bannerView;
    }
}
