package com.ixvonix.lib;

import android.view.View;

import com.norsalix.art.common.domain.entities.BannerInfo;

/**
 * Click handler shared by the banner strip and the reward list footer. Kind 3 is the footer
 * (target: its callback); every other kind is a banner (target: the item, source: the adapter),
 * passed to the adapter's listener by kind, and the click is logged with the banner's key.
 */
public final class IndexedClickListener implements View.OnClickListener {
    public final int position;
    public final Object target;
    public final Object source;
    public final int kind;

    public IndexedClickListener(int position, Object target, Object source, int kind) {
        this.position = position;
        this.target = target;
        this.source = source;
        this.kind = kind;
    }

    public IndexedClickListener(Object target, int kind) {
        this(0, target, null, kind);
    }

    @Override
    public final void onClick(View view) {
        if (kind == 3) {
            RewardFooterAdapter.FooterClickCallback callback = (RewardFooterAdapter.FooterClickCallback) target;
            if (callback != null) {
                callback.onFooterClick();
            }
            return;
        }
        BannerAdapter adapter = (BannerAdapter) source;
        BannerInfo info = ((ItemModel) target).data;
        BannerAdapter.BannerListener listener = adapter.listener;
        if (listener != null) {
            switch (kind) {
                case 0: listener.onCategoryClick(info.categoryKey); break;
                case 1:
                    BannerRotator rotator = (BannerRotator) target;
                    if (rotator.index >= 0) listener.onTaskClick(rotator.previews.get(rotator.index));
                    break;
                case 2: listener.onPromoClick(info.key); break;
                case 4: listener.onFeatureClick(info.key); break;
                case 5: listener.onTagClick(info.key); break;
                case 6: listener.onClose(); break;
                case 7: listener.onLinkClick(info.key); break;
                case 8: listener.onMoreClick(); break;
                default: listener.onImageClick(info.key, info.appInfo.appId, info.imageUrl, "", ""); break;
            }
        }
        BannerAdapter.logBannerClick(adapter.getBannerId(position));
    }
}
