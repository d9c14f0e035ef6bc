/*
 * Consumer whose behavior is fixed by an int chosen at construction: accept casts its argument to
 * the type that kind expects and either calls a method on it or passes it to a static helper.
 */
package com.ixvonix.lib;

import com.smaato.sdk.core.di.DiRegistry;
import com.smaato.sdk.core.mvvm.repository.SmaatoSdkRepository;
import com.smaato.sdk.core.mvvm.viewmodel.SmaatoSdkViewModel;
import com.smaato.sdk.core.openmeasurement.ViewabilityTracker;
import com.smaato.sdk.core.util.fi.Consumer;
import com.smaato.sdk.richmedia.mraid.interactor.MraidInteractor;
import com.smaato.sdk.richmedia.widget.RichMediaWebView;
import com.smaato.sdk.video.framework.VideoModuleInterface;

// One consumer shared by several callbacks; kind selects which one runs.
public final class DispatchingConsumer implements Consumer {
    public final int kind;

    public DispatchingConsumer(int i) {
        this.kind = i;
    }

    @Override
    public final void accept(Object obj) {
        switch (this.kind) {
            // Kind 0 records a viewability impression and kind 4 signals that the web view loaded;
            // kinds 1, 2, 3 and 5 hand the argument to static helpers.
            case 0:
                ((ViewabilityTracker) obj).trackImpression();
                return;
            case 1:
                SmaatoSdkRepository.m((Consumer) obj);
                return;
            case 2:
                SmaatoSdkViewModel.a((Consumer) obj);
                return;
            case 3:
                MraidInteractor.o((MraidInteractor.Callback) obj);
                return;
            case 4:
                ((RichMediaWebView.Callback) obj).onWebViewLoaded();
                return;
            case 5:
                VideoModuleInterface.q((DiRegistry) obj);
                return;
            // Every other kind, negative ones included, runs the argument as a Runnable; an
            // argument that is not a Runnable throws ClassCastException.
            default:
                ((Runnable) obj).run();
                return;
        }
    }
}
