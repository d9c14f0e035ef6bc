/*
 * A single ClassFactory class covering fourteen providers. The kind, fixed at construction, picks
 * which static factory builds the object from the DiConstructor. The factories come from the
 * Smaato banner, core, location, MVVM, rewarded, rich-media, video and macro modules.
 */
package com.ixvonix.lib;

import com.smaato.sdk.banner.injections.BannerModuleInterface;
import com.smaato.sdk.core.di.ClassFactory;
import com.smaato.sdk.core.di.DiConstructor;
import com.smaato.sdk.core.injections.CoreModuleInterface;
import com.smaato.sdk.core.locationaware.DiLocationAware;
import com.smaato.sdk.core.mvvm.injections.MvvmCommonInterface;
import com.smaato.sdk.rewarded.injections.RewardedAdsModuleInterface;
import com.smaato.sdk.richmedia.injections.RichMediaLightModuleInterface;
import com.smaato.sdk.video.framework.VideoModuleInterface;
import com.smaato.sdk.video.vast.tracking.macro.DiMacros;

public final class SmaatoModuleFactory implements ClassFactory {
    public final int kind;

    public SmaatoModuleFactory(int i10) {
        this.kind = i10;
    }

    @Override
    public final Object get(DiConstructor diConstructor) {
        // Kinds 0 to 12 map to fixed methods. Any other value, negatives included, falls to
        // DiMacros.q, so an unexpected kind builds the macro object rather than failing.
        switch (this.kind) {
            case 0:
                return BannerModuleInterface.e(diConstructor);
            // Kinds 1 to 4 all draw from CoreModuleInterface, each through a different method.
            case 1:
                return CoreModuleInterface.u(diConstructor);
            case 2:
                return CoreModuleInterface.J(diConstructor);
            case 3:
                return CoreModuleInterface.o(diConstructor);
            case 4:
                return CoreModuleInterface.N(diConstructor);
            case 5:
                return DiLocationAware.c(diConstructor);
            case 6:
                return MvvmCommonInterface.d(diConstructor);
            case 7:
                return RewardedAdsModuleInterface.e(diConstructor);
            case 8:
                return RichMediaLightModuleInterface.s(diConstructor);
            // Kinds 8 and 9 both use RichMediaLightModuleInterface, and kinds 10 to 12 all use
            // VideoModuleInterface.
            case 9:
                return RichMediaLightModuleInterface.v(diConstructor);
            case 10:
                return VideoModuleInterface.w(diConstructor);
            case 11:
                return VideoModuleInterface.p(diConstructor);
            case 12:
                return VideoModuleInterface.h(diConstructor);
            default:
                return DiMacros.q(diConstructor);
        }
    }
}
