/*
 * Passes one callback object to one of nine actions, chosen by the integer given at construction,
 * so a single class can act as several different Consumers. accept casts the object to the type
 * the chosen action expects, and an object of another type fails with ClassCastException. Kinds 3,
 * 4 and 5 call a method on the object itself, while kinds 0, 1, 2, 6 and 7 pass it to a static
 * method of an SDK class.
 */
package com.ixvonix.lib;

import com.smaato.sdk.core.util.fi.BiConsumer;
import com.smaato.sdk.core.util.fi.Consumer;
import com.smaato.sdk.interstitial.view.InterstitialAdBaseDelegate;
import com.smaato.sdk.richmedia.mraid.bridge.MraidJsMethods;
import com.smaato.sdk.richmedia.mraid.interactor.MraidInteractor;
import com.smaato.sdk.richmedia.widget.ClosableView;
import com.smaato.sdk.video.vast.parser.CompanionParser;
import com.smaato.sdk.video.vast.parser.MediaFileParser;
import com.smaato.sdk.video.vast.parser.ParseError;
import com.smaato.sdk.video.vast.widget.element.VastElementPresenter;

public final class ActionConsumer implements Consumer {
    /**
     * Selects the branch taken in accept and stays fixed for the life of the instance.
     */
    public final int kind;

    public ActionConsumer(int predicateImpl) {
        this.kind = predicateImpl;
    }

    @Override
    public final void accept(Object obj) {
        switch (this.kind) {
            case 0:
                InterstitialAdBaseDelegate.j((Consumer) obj);
                return;
            case 1:
                MraidJsMethods.h((BiConsumer) obj);
                return;
            case 2:
                MraidInteractor.k((MraidInteractor.Callback) obj);
                return;
            case 3:
                ((MraidInteractor.Callback) obj).processCollapse();
                return;
            case 4:
                ((MraidInteractor.Callback) obj).processVisibilityParamsCheck();
                return;
            case 5:
                ((ClosableView.OnCloseClickListener) obj).onCloseClick();
                return;
            case 6:
                CompanionParser.h((ParseError) obj);
                return;
            case 7:
                MediaFileParser.b((ParseError) obj);
                return;
            // Every kind outside 0 through 7, including negative values, reaches this branch and
            // treats the object as a VastElementPresenter.
            default:
                ((VastElementPresenter) obj).onConfigurationChanged();
                return;
        }
    }
}
