/*
 * Handles confirmation of a diamond purchase dialog on the search screen. If the diamond balance
 * covers the price, the painting task is recorded as unlocked with "diamond" and a purchase event
 * is logged. Otherwise a toast reports that there are not enough diamonds.
 */
package com.ixvonix.lib;

import android.os.Bundle;

import com.coloring.book.festival.paint.by.numbers.R;
import com.norsalix.art.activity.SearchActivity;
import com.norsalix.art.model.PaintingTaskBrief;

public final class DiamondPurchaseCallback implements PurchaseDialog.PurchaseListener {
    public final SearchActivity activity;
    public final int price;
    public final PaintingTaskBrief brief;
    public DiamondPurchaseCallback(SearchActivity activity, int price, PaintingTaskBrief brief) {
        this.activity = activity;
        this.price = price;
        this.brief = brief;
    }

        @Override
        public final void onConfirm() {
            // Nothing is unlocked or logged unless canAfford approves the price.
            if (activity.diamondViewModel.canAfford(price)) {
                activity.recordUnlockedTask(brief, "diamond");
                Bundle bundle = new Bundle();
                // The task id is sent to analytics under the key cardName.
                bundle.putString("cardName", brief.getId());
                Analytics.logEvent(bundle, "Gallery_ImagePurchase_onCreate");
            } else {
                ToastHelper.makeText(activity, R.string.diamond_insufficient, 1).show();
            }
        }
}
