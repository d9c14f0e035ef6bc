/*
 * Click handler for one banner item. It captures the adapter, the item and a position when it is
 * built. On click it forwards the item's key to the adapter's optional listener and logs the click
 * under the banner id for that position.
 */
package com.ixvonix.lib;

import android.view.View;
import kotlin.jvm.internal.Intrinsics;

public final class BannerItemClickListener implements View.OnClickListener {
    public final BannerAdapter adapter;
    public final ItemModel item;
    public final int position;

    public BannerItemClickListener(int i, ItemModel itemModel, BannerAdapter bannerAdapter) {
        this.adapter = bannerAdapter;
        this.item = itemModel;
        this.position = i;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        BannerAdapter adapter = this.adapter;
        ItemModel item = this.item;
        int position = this.position;
        Intrinsics.checkNotNullParameter(adapter, "this$0");
        Intrinsics.checkNotNullParameter(item, "$item");
        // The external listener is optional and gets the item's key. the click is still logged when
        // there is no listener.
        BannerAdapter.BannerListener listener = adapter.listener;
        if (listener != null) {
            listener.onTagClick(item.data.key);
        }
        // The id comes from the position fixed at construction, not from where the row sits when
        // it is clicked.
        BannerAdapter.logBannerClick(adapter.getBannerId(position));
    }
}
