/*
 * Click handler bound to one banner position. It asks the adapter's banner listener, if one is
 * set, to refresh, then logs a click for the banner id at that position.
 */
package com.ixvonix.lib;

import android.view.View;
import kotlin.jvm.internal.Intrinsics;

public final class ItemClickListener implements View.OnClickListener {
    public final BannerAdapter adapter;
    public final int position;

    public ItemClickListener(BannerAdapter bannerAdapter, int position) {
        this.adapter = bannerAdapter;
        this.position = position;
    }
    @Override
    public final void onClick(View view) {
        BannerAdapter this$0 = adapter;
        int position = this.position;
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        BannerAdapter.BannerListener bannerListener = this$0.listener;
        if (bannerListener != null) {
            bannerListener.onRefresh();
        }
        // The click is logged even when no listener is set. It uses the position captured when
        // this handler was created, not the position at click time.
        BannerAdapter.logBannerClick(this$0.getBannerId(position));
    }

}
