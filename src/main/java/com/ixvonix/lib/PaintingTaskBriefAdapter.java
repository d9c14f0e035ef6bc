package com.ixvonix.lib;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;
import kotlin.jvm.internal.Intrinsics;

/**
 * Reuses the painting task list adapter with a fixed configuration. It differs only in inflating
 * the brief item layout for each new view holder.
 */
public final class PaintingTaskBriefAdapter extends PaintingTaskListAdapter {
    public final Context context;

    public PaintingTaskBriefAdapter(final Context context) {
        super(context, false, true, false, false, false, 1, false, 0, null, false, false, false, null, false);
        this.context = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int n) {
        Intrinsics.checkNotNullParameter((Object)viewGroup, "parent");
        // Passing false with the parent lets the layout params come from the RecyclerView without
        // attaching the view, since RecyclerView attaches holders itself.
        View view = LayoutInflater.from(context).inflate(com.coloring.book.festival.paint.by.numbers.R.layout.layout_painting_task_brief_item, viewGroup, false);
        Intrinsics.checkNotNullExpressionValue((Object)view, "itemView");
        // The holder shares this adapter's itemActionListener, so clicks on brief items reach the
        // same listener as in the parent adapter.
        return new PaintingTaskListAdapter.PaintingTaskViewHolder(view, this.itemActionListener, 0);
    }
}
