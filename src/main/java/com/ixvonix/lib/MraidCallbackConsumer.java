/*
 * Consumer that forwards its fixed key and the accepted object to one of two MRAID helpers, picked
 * by mode.
 */
package com.ixvonix.lib;

import com.smaato.sdk.core.util.fi.BiConsumer;
import com.smaato.sdk.core.util.fi.Consumer;
import com.smaato.sdk.richmedia.mraid.bridge.MraidJsMethods;
import com.smaato.sdk.richmedia.mraid.interactor.MraidInteractor;

public final class MraidCallbackConsumer implements Consumer {
    public final int mode;
    public final String key;

    public MraidCallbackConsumer(String key, int mode) {
        this.mode = mode;
        this.key = key;
    }

    @Override
    public final void accept(Object obj) {
        // Mode 0 expects a BiConsumer for MraidJsMethods.c; any other mode expects a
        // MraidInteractor.Callback, and a mismatched argument makes the cast throw.
        switch (this.mode) {
            case 0: {
                MraidJsMethods.c(this.key, (BiConsumer) obj);
                return;
            }
            default: {
                MraidInteractor.h(this.key, (MraidInteractor.Callback) obj);
                return;
            }
        }
    }
}
