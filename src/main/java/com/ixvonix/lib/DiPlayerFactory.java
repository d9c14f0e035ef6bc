/*
 * ClassFactory whose kind chooses which DiPlayerLayer factory method builds the object from the
 * DiConstructor.
 */
package com.ixvonix.lib;

import com.smaato.sdk.core.di.ClassFactory;
import com.smaato.sdk.core.di.DiConstructor;
import com.smaato.sdk.video.vast.vastplayer.DiPlayerLayer;

public final class DiPlayerFactory implements ClassFactory {
    public final int kind;

    public DiPlayerFactory(int i10) {
        this.kind = i10;
    }

    @Override
    public final Object get(DiConstructor diConstructor) {
        switch (this.kind) {
            case 0:
                return DiPlayerLayer.n(diConstructor);
            // Every kind other than 0 takes this branch, not only 1.
            default:
                return DiPlayerLayer.c(diConstructor);
        }
    }
}
