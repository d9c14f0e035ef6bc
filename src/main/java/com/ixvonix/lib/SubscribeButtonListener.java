/*
 * Adapts the designer button's click callback to the adapter's OnSubscribeListener, calling
 * onSubscribe once per click; with no listener set, clicks are ignored.
 */
package com.ixvonix.lib;

import com.norsalix.art.view.SubscribeDesignerButton;

public final class SubscribeButtonListener implements SubscribeDesignerButton.Listener {
    public final SubscribeDesignerAdapter.OnSubscribeListener listener;

    public SubscribeButtonListener(final SubscribeDesignerAdapter.OnSubscribeListener listener) {
        this.listener = listener;
    }

    @Override
    public final void onSubscribeClicked() {
        SubscribeDesignerAdapter.OnSubscribeListener listener = this.listener;
        if (listener != null) {
            listener.onSubscribe();
        }
    }
}
