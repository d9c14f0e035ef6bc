/*
 * Grants the promotion store's ad reward in two steps. onRewarded sets the dialog's isAdRewarded
 * flag and credits the diamonds through its view model. onAdClosed shows the diamond animation
 * only if that flag was set, then clears it so one reward animates once.
 */
package com.ixvonix.lib;

import kotlin.jvm.internal.Intrinsics;

public final class DiamondPurchaseCallback2 extends AdManager.AdCallback2 {
    public final PromotionStoreDialog owner;
    public final int code;

    public DiamondPurchaseCallback2(PromotionStoreDialog owner) {
        this.owner = owner;
        // The ad tile's reward: the 10 diamonds that tv_ad_diamonds_count shows.
        code = 10;
    }

    @Override
    public final void onAdClosed() {
        owner.showAdVideo();
        if (owner.isAdRewarded) {
            this.owner.isAdRewarded = false;
            owner.showAddingDiamonds(code);
        }

    }

    @Override
    public final void onRewarded(int errorCode, String error) {
        // The flag is set before the view model check, so it is already true even if viewModel is
        // unset and the Kotlin uninitialized-property error is thrown.
        owner.isAdRewarded = true;
        final DiamondViewModel diamondViewModel = owner.viewModel;
        if (diamondViewModel == null) {
            Intrinsics.throwUninitializedPropertyAccessException("viewModel");
            throw null;
        }
        diamondViewModel.addDiamonds(code);
    }
}
