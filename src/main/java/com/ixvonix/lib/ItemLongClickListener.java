/*
 * Long-click handler for a painting list item. It acts only when the item is enabled and the
 * holder's bound position is among the adapter's visible GIF positions. It records the item's
 * on-screen location, asks the adapter for a detached copy of the view, and tells the action
 * listener to animate. It then renders the preview image into a bitmap and passes the location,
 * item, span count and that bitmap to onPreviewClick.
 */
package com.ixvonix.lib;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.norsalix.art.model.PaintingTaskBrief;
import kotlin.jvm.internal.Intrinsics;

public final class ItemLongClickListener implements View.OnLongClickListener {
    public final PaintingTaskBrief item;
    public final PaintingTaskListAdapter adapter;
    public final RecyclerView.ViewHolder viewHolder;
    public final int position;

    public ItemLongClickListener(PaintingTaskBrief item, PaintingTaskListAdapter adapter, RecyclerView.ViewHolder viewHolder, int position) {
        this.item = item;
        this.adapter = adapter;
        this.viewHolder = viewHolder;
        this.position = position;
    }


    @Override
    public final boolean onLongClick(View view) {
        PaintingTaskBrief $item = this.item;
        PaintingTaskListAdapter this$0 = this.adapter;
        RecyclerView.ViewHolder $viewHolder = this.viewHolder;
        int position = this.position;
        Intrinsics.checkNotNullParameter($item, "$item");
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        Intrinsics.checkNotNullParameter($viewHolder, "$viewHolder");
        // The visibility test uses the holder's current binding-adapter position rather than the
        // captured position. The holder must be a PaintingTaskViewHolder, or the cast throws.
        if ($item.isEnable() && this$0.visibleGifPositions.contains(((PaintingTaskListAdapter.PaintingTaskViewHolder) $viewHolder).getBindingAdapterPosition())) {
            View previewImage = ((PaintingTaskListAdapter.PaintingTaskViewHolder) $viewHolder).previewImage;
            // getLocationOnScreen fills this two-element array with the item's x and y in screen
            // pixels.
            int[] location = new int[]{0, 0};
            View itemView = ($viewHolder).itemView;
            Intrinsics.checkNotNullExpressionValue(itemView, "itemView");
            itemView.getLocationOnScreen(location);
            View createDetachedView = ((PaintingTaskListAdapter) this$0).createDetachedView($viewHolder, position);
            // Without a detached view nothing else happens, but the long click is still consumed.
            if (createDetachedView != null) {
                PaintingTaskListAdapter.ItemActionListener listener = this$0.itemActionListener;
                if (listener != null) {
                    listener.onAnimate(true, $viewHolder.itemView, createDetachedView);
                }
                Bitmap bitmap;
                Intrinsics.checkNotNullParameter(previewImage, "view");
                // A view that has not been laid out has zero width or height, and
                // Bitmap.createBitmap rejects zero sizes. In that case no snapshot is taken and
                // onPreviewClick is skipped.
                if (previewImage.getWidth() == 0 || previewImage.getHeight() == 0) {
                    bitmap = null;
                } else {
                    // ARGB_8888 uses 4 bytes per pixel, so a 300 by 400 preview takes 480,000
                    // bytes.
                    bitmap = Bitmap.createBitmap(previewImage.getWidth(),
                            previewImage.getHeight(), Bitmap.Config.ARGB_8888);
                    previewImage.draw(new Canvas(bitmap));
                }
                if (bitmap != null) {
                    PaintingTaskListAdapter.ItemActionListener listener1 = this$0.itemActionListener;
                    if (listener1 != null) {
                        int spanCount = this$0.getSpanCount();
                        // The fourth argument is true only for a two-column grid outside wallpaper
                        // mode. For example, span 2 with wallpaper mode off gives true, and span 3
                        // gives false.
                        listener1.onPreviewClick(location, $item,
                                spanCount, spanCount == 2 && !this$0.getWallpaperMode(), bitmap, false);
                    }
                }
            }
            // Returning true consumes the long click whenever the item qualifies, even if no
            // detached view or bitmap was made. Returning false leaves the event to other
            // handlers.
            return true;
        }
        return false;
    }
}
