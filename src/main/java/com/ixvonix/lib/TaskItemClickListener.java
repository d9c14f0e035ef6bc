/*
 * One click listener class serves two adapters, selected by kind. Kind 0 is a banner click: it
 * passes the item's data key to the banner listener and logs a click for the banner id at
 * position. Any other kind is a painting-task click: jigsaw items go to onStoryEvent, while other
 * items first set their GIF preview, preview and designer name as the preload item and then go to
 * onLongPress. target and source swap meaning between the two kinds.
 */
package com.ixvonix.lib;

import android.view.View;

import androidx.recyclerview.widget.DiffUtil;

import com.norsalix.art.PaintingApplication;
import com.norsalix.art.model.PaintingTaskBrief;
import kotlin.jvm.internal.Intrinsics;

public final class TaskItemClickListener implements View.OnClickListener {
    public final int kind;
    public final Object target;
    public final Object source;
    public final int position;

    /**
     * Constructor order differs from the fields: position comes first and kind last. So new
     * TaskItemClickListener(3, a, b, 0) is a banner click at position 3.
     */
    public TaskItemClickListener(int i, Object obj, Object obj2, int i2) {
        this.kind = i2;
        this.target = obj;
        this.source = obj2;
        this.position = i;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                BannerAdapter bannerAdapter = (BannerAdapter) this.target;
                ItemModel itemModel = (ItemModel) this.source;
                int i = this.position;
                Intrinsics.checkNotNullParameter(bannerAdapter, "this$0");
                Intrinsics.checkNotNullParameter(itemModel, "$item");
                // Without a banner listener the tag callback is skipped, but the click is still
                // logged.
                BannerAdapter.BannerListener bannerListener = bannerAdapter.listener;
                if (bannerListener != null) {
                    bannerListener.onTagClick(itemModel.data.key);
                }
                BannerAdapter.logBannerClick(bannerAdapter.getBannerId(i));
                return;
            default:
                PaintingTaskBrief paintingTaskBrief = (PaintingTaskBrief) this.target;
                PaintingTaskListAdapter paintingTaskListAdapter = (PaintingTaskListAdapter) this.source;
                int i2 = this.position;
                DiffUtil.ItemCallback itemCallback = PaintingTaskListAdapter.ITEM_CALLBACK;
                Intrinsics.checkNotNullParameter(paintingTaskBrief, "$item");
                Intrinsics.checkNotNullParameter(paintingTaskListAdapter, "this$0");
                // Jigsaw items skip the preload step entirely.
                if (paintingTaskBrief.isJigsaw()) {
                    PaintingTaskListAdapter.ItemActionListener storyListener = paintingTaskListAdapter.itemActionListener;
                    if (storyListener != null) {
                        storyListener.onStoryEvent(i2, paintingTaskBrief);
                        return;
                    }
                    return;
                }
                PaintingApplication.AppUtils appUtils = PaintingApplication.AppUtils;
                String gifPreview = paintingTaskBrief.getGifPreview();
                if (gifPreview == null) {
                    // A null GIF preview or designer name becomes an empty string before the
                    // preload call; the preview is passed exactly as returned.
                    gifPreview = "";
                }
                String preview = paintingTaskBrief.getPreview(false, false);
                String designerName = paintingTaskBrief.getDesignerName();
                if (designerName == null) {
                    designerName = "";
                }
                // The last argument is true only when the task type is 1.
                PaintingApplication.AppUtils.setPreloadItem(gifPreview, preview, designerName, paintingTaskBrief.getTaskType() == 1);
                PaintingTaskListAdapter.ItemActionListener clickListener = paintingTaskListAdapter.itemActionListener;
                if (clickListener != null) {
                    clickListener.onLongPress(i2, paintingTaskBrief);
                    return;
                }
                return;
        }
    }
}
