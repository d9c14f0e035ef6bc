package com.ixvonix.lib;

import android.view.MotionEvent;
import android.view.View;

import java.util.LinkedHashSet;

/** Press feedback of an event task slot: a slot whose picture is in dims while pressed. The touch goes on to the click handlers. */
public final class TaskTouchListener implements View.OnTouchListener {
    public final LinkedHashSet enabledPositions;
    public final EventDetailAdapter.ItemViewHolder holder;

    public TaskTouchListener(LinkedHashSet enabledPositions, EventDetailAdapter.ItemViewHolder holder) {
        this.enabledPositions = enabledPositions;
        this.holder = holder;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        if (enabledPositions.contains(holder.taskLayouts.indexOf(view))) {
            int action = event.getActionMasked();
            view.setAlpha(action == MotionEvent.ACTION_DOWN ? 0.8f : action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL ? 1f : view.getAlpha());
        }
        return false;
    }
}
