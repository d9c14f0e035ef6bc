/*
 * Shows a user's painting tasks followed by an optional recommendation section, or an empty-state
 * row when the user has none. updateItems stores the user's list, and refreshItems merges it with
 * recommendItems, adding placeholder briefs for the empty row and the section header, then passes
 * the combined list to the superclass. showingEmpty tells getItemViewType how to map positions to
 * the empty (15) and header (19) types that onCreateViewHolder builds. recommendItems is read only
 * inside refreshItems, so set it before calling refreshItems.
 */
package com.ixvonix.lib;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.coloring.book.festival.paint.by.numbers.R;
import com.norsalix.art.PaintingApplication;
import com.norsalix.art.model.CardEventInfo;
import com.norsalix.art.model.CommonStoryEventInfo;
import com.norsalix.art.model.PaintingTaskBrief;

import java.util.ArrayList;
import java.util.List;

public final class PaintingTaskAdapter extends PaintingTaskListAdapter {
    public final Context context4;
    public List<PaintingTaskBrief> items;
    public List<PaintingTaskBrief> recommendItems;
    public OnActionListener listener;
    /**
     * True while the list shows the empty-state row; getItemViewType reads it, so it must match
     * the list last passed to the superclass.
     */
    public boolean showingEmpty;
    /**
     * Offsets and text resource ids applied to the empty-state row each time it is bound; after
     * changing them, rebind to show the change.
     */
    public int offsetX;
    public int offsetY;
    public int emptyTitleResId;
    public int emptySubtitleResId;
    /** The card events the list's tasks may belong to; refreshSimilarCardEvents redraws with them. */
    public List<CardEventInfo> similarCardEventList = EmptyList.INSTANCE;

    public PaintingTaskAdapter(Context context) {
        super(context, true, false, false,
                false, true, 2, false, 0,
                null, false, false, false,
                null, false);
        context4 = context;
        showingEmpty = true;
        // Both lists start as the shared empty list, so refreshItems and getItemViewType can run
        // before any data arrives.
        recommendItems = (items = EmptyList.INSTANCE);
    }

    @Override
    public final int getItemViewType(int position) {
        boolean empty = showingEmpty;
        // In empty mode row 0 is the empty view and row 1 the recommendation header; otherwise the
        // header sits right after the tasks, e.g. with 3 tasks rows 0 to 2 are tasks and row 3 is
        // the header.
        return empty ? (position == 0 ? 15 : (position == 1 ? 19 : super.getItemViewType(position))) : position == items.size() ? 19 : super.getItemViewType(position);
    }

    @Override
    public final PaintingTaskBrief getItem(int position) {
        PaintingTaskBrief item = super.getItem(position);
        // Any brief with a null or empty id yields null, so callers get no task for such rows.
        if (item == null || item.getId() == null || item.getId().length() == 0) {
            return null;
        }
        return super.getItem(position);
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        super.onBindViewHolder(viewHolder, position);
        if (viewHolder instanceof EmptyViewHolder) {
            int x = offsetX;
            int y = offsetY;
            ((EmptyViewHolder) viewHolder).layoutOffset.setOffset(x, y);
            ((EmptyViewHolder) viewHolder).setTexts(emptyTitleResId, emptySubtitleResId);
        }
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;
        if (viewType == 15) {
            // Without recommendations the empty row is the only row, so the full-height layout is
            // used.
            int layoutId = PaintingApplication.AppUtils.isRecommendEnabled() ? R.layout.layout_local_empty : R.layout.layout_local_empty_full_height;
            View view = LayoutInflater.from(context4).inflate(layoutId, parent, false);
            holder = new EmptyViewHolder(view, listener);
        } else if (viewType == 19) {
            View view = LayoutInflater.from(context4).inflate(R.layout.layout_local_recommend_header, parent, false);
            holder = new RecommendHeaderViewHolder(view);
        } else {
            holder = super.onCreateViewHolder(parent, viewType);
        }

        return holder;
    }

    @Override
    public final void updateItems(List<PaintingTaskBrief> originList) {
        items = originList;
        refreshItems();
    }

    public final void refreshItems() {
        // Both branches rebuild the whole list; e.g. with 2 tasks, 3 recommendations and
        // recommendations on, it holds 2 tasks, a header placeholder at index 2 and 3
        // recommendations, 6 rows in all.
        if (items.isEmpty()) {
            showingEmpty = true;
            var list = new ArrayList<PaintingTaskBrief>();
            list.add(new PaintingTaskBrief());
            boolean recommendEnabled;
            if (PaintingApplication.AppUtils.isRecommendEnabled()) {
                recommendEnabled = true;
            } else {
                recommendEnabled = false;
            }

            if (recommendEnabled) {
                list.add(new PaintingTaskBrief());
                list.addAll(recommendItems);
            }

            super.updateItems(list);
        } else {
            this.showingEmpty = false;
            var list = new ArrayList<PaintingTaskBrief>();
            list.addAll(items);
            boolean recommendEnabled;
            if (PaintingApplication.AppUtils.isRecommendEnabled()) {
                recommendEnabled = true;
            } else {
                recommendEnabled = false;
            }

            if (recommendEnabled) {
                list.add(new PaintingTaskBrief());
                list.addAll(recommendItems);
            }

            super.updateItems(list);
        }

        this.notifyDataSetChanged();
    }

    /** Story-event tags and highlights show while the story event still collects. */
    public final boolean isShowStoryEvent() {
        return CommonStoryEventInfo.Companion.isEnableCollecting();
    }

    public final void refreshSimilarCardEvents() {
        // Redraws every row so cells pick up a newly assigned similarCardEventList.
        this.notifyDataSetChanged();
    }

    public interface OnActionListener {
        void onAction();
    }

    /** A task cell: a tap hands its task to the listener. */
    public static class TaskViewHolder extends RecyclerView.ViewHolder {
        public Listener listener;

        public TaskViewHolder(View view) {
            super(view);
        }

        public interface Listener {
            void onTaskClick(PaintingTaskBrief task);
        }
    }
}
