/*
 * Long-press handler for one task slot of the event detail list. It first checks that a listener
 * is set and that the slot's position is both inside coloringList and among enabledPositions. It
 * then takes the bitmap shown in the slot's iv_preview and that view's screen coordinates. It
 * passes both, with the slot's brief, to onTaskImageReady.
 */
package com.ixvonix.lib;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.coloring.book.festival.paint.by.numbers.R;
import com.norsalix.art.model.PaintingTaskBrief;

import java.util.LinkedHashSet;
import java.util.List;

/** A long press on an event task slot whose picture is in: hands the picture and its place on screen to the listener for the preview. */
public final class TaskLongClickListener implements View.OnLongClickListener {
    public final LinkedHashSet enabledPositions;
    public final EventDetailAdapter.ItemViewHolder holder;
    public final ConstraintLayout taskView;
    public final EventDetailAdapter.EventDetailListener listener;
    public final List<PaintingTaskBrief> coloringList;
    public final int position;

    public TaskLongClickListener(LinkedHashSet enabledPositions, EventDetailAdapter.ItemViewHolder holder, ConstraintLayout taskView,
                                 EventDetailAdapter.EventDetailListener listener, List<PaintingTaskBrief> coloringList, int position) {
        this.enabledPositions = enabledPositions;
        this.holder = holder;
        this.taskView = taskView;
        this.listener = listener;
        this.coloringList = coloringList;
        this.position = position;
    }

    @Override
    public boolean onLongClick(View view) {
        // Returning false leaves the long press unconsumed. The size check also keeps
        // coloringList.get from throwing for a position past the end.
        if (listener == null || position >= coloringList.size() || !enabledPositions.contains(position)) {
            return false;
        }
        ImageView image = taskView.findViewById(R.id.iv_preview);
        Drawable drawable = image != null ? image.getDrawable() : null;
        // Only a BitmapDrawable can yield a bitmap to pass on. No image view, no drawable or any
        // other drawable type also returns false.
        if (!(drawable instanceof BitmapDrawable)) {
            return false;
        }
        Bitmap bitmap = ((BitmapDrawable) drawable).getBitmap();
        int[] location = new int[2];
        // Fills location with the view's x then y on screen, so the listener knows where the
        // picture sits.
        image.getLocationOnScreen(location);
        listener.onTaskImageReady(location, coloringList.get(position), bitmap, false);
        return true;
    }
}
