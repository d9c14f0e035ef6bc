/*
 * A single Consumer class whose kind, fixed at construction, selects one of seven actions to apply
 * to the accepted object. Each branch casts obj to the type its action expects, so an object of
 * another type throws ClassCastException.
 */
package com.ixvonix.lib;

import com.smaato.sdk.core.di.DiRegistry;
import com.smaato.sdk.core.dns.DiDns;
import com.smaato.sdk.core.mvvm.repository.SmaatoSdkRepository;
import com.smaato.sdk.core.util.fi.Consumer;
import com.smaato.sdk.core.webview.DiWebViewLayer;
import com.smaato.sdk.interstitial.view.InterstitialAdBaseDelegate;
import com.smaato.sdk.richmedia.mraid.interactor.MraidInteractor;
import com.smaato.sdk.video.vast.widget.element.VastElementPresenter;

public final class ConsumerDispatcher implements Consumer {
    public final int kind;

    public ConsumerDispatcher(int i10) {
        this.kind = i10;
    }

    @Override
    public final void accept(Object obj) {
        // Any kind outside 0 to 5, negatives included, falls to the default branch and treats obj
        // as a VastElementPresenter.
        switch (this.kind) {
            case 0:
                DiDns.a((DiRegistry) obj);
                return;
            case 1:
                ((Runnable) obj).run();
                return;
            case 2:
                SmaatoSdkRepository.n((Consumer) obj);
                return;
            case 3:
                DiWebViewLayer.b((DiRegistry) obj);
                return;
            case 4:
                InterstitialAdBaseDelegate.h((Consumer) obj);
                return;
            case 5:
                ((MraidInteractor.Callback) obj).processRestoreOriginalOrientation();
                return;
            default:
                ((VastElementPresenter) obj).onContentLoaded();
                return;
        }
    }
}
