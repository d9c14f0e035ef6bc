/*
 * Shows a list of events in a RecyclerView with one header row in front of them. Adapter position
 * 0 is the header, and position n shows items[n - 1]. The header's back button and each event row
 * forward clicks toward clickListener through small listener objects. Each event row fills in its
 * title, date range, banner image and in-progress label from its EventItem.
 */
package com.ixvonix.lib;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.coloring.book.festival.paint.by.numbers.R;
import com.norsalix.art.model.EventItem;
import com.norsalix.art.view.ItemLoadingView;

import java.util.List;
import kotlin.jvm.internal.Intrinsics;

public final class EventHistoryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public final Context context;
    /**
     * Starts as an empty list, so a new adapter shows only the header.
     */
    public List<EventItem> items;
    /**
     * May be null. The header binding passes its current value to the back button's listener, so
     * setting it after the header is bound does not reach that button.
     */
    public EventHistoryAdapter.ItemClickListener clickListener;

    public interface ItemClickListener {
        void onHeaderClick();

        void onItemClick(EventItem item);
    }

    public EventHistoryAdapter(FragmentActivity context) {
        super();
        this.context = context;
        this.items = EmptyList.INSTANCE;
    }

    @Override
    public int getItemCount() {
        // Adds one slot for the header. For example, 3 events give 4 rows, with positions 1 to 3
        // showing items 0 to 2.
        return this.items.size() + 1;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        Intrinsics.checkNotNullParameter(viewHolder, "viewHolder");
        EventHistoryAdapter.HeaderViewHolder headerVH = null;
        // Position 0 (TYPE_HEADER) is the header. It is bound only if the holder really is a
        // HeaderViewHolder, and its back button gets a listener tagged 15 that wraps
        // clickListener.
        if ((position == EventHistoryAdapter.HeaderViewHolder.TYPE_HEADER ? -1 : 0) == -1) {
            if (viewHolder instanceof EventHistoryAdapter.HeaderViewHolder) {
                headerVH = (EventHistoryAdapter.HeaderViewHolder) viewHolder;
            }
            if (headerVH != null) {
                android.view.View findViewById = headerVH.itemView.findViewById(R.id.iv_back);
                EventHistoryAdapter.ItemClickListener itemClickListener = this.clickListener;
                findViewById.setOnClickListener(new ClickDispatchListener(itemClickListener, 15));
            }
            return;
        }
        // A null result from getOrNull ends the bind and leaves the row as it was.
        final EventItem item = (EventItem) CollectionUtils.getOrNull(position - 1, this.items);
        if (item == null) {
            return;
        }
        RecyclerView.ViewHolder viewHolder3 = viewHolder;
        if (!(viewHolder3 instanceof EventItemViewHolder)) {
            viewHolder3 = null;
        }
        RecyclerView.ViewHolder viewHolder4 = viewHolder3;
        if (!(viewHolder4 != null)) {
            return;
        }
        EventItemViewHolder item2 = (EventItemViewHolder) viewHolder4;
        // The loading indicator is shown before the banner request starts. BannerLoadListener is
        // given this holder.
        item2.loadingView.setVisibility(View.VISIBLE);
        TextView titleView = item2.titleView;
        String name = item.getName();
        if (name == null) {
            // A missing name shows as empty text rather than leaving a recycled row's old title in
            // place.
            name = "";
        }
        titleView.setText(name);
        // Formats the date range through string_dash_string, with the start and end dates as its
        // two arguments.
        item2.durationView.setText(item2.context.getString(R.string.string_dash_string, item.getStartDate(), item.getEndDate()));
        Glide.with(item2.imageView.getContext())
                .load(item.getBanner())
                .addListener(new BannerLoadListener(item2))
                .into(item2.imageView);
        // Only IN_PROGRESS shows the label, and NOT_START and END hide it. This also resets a
        // label left visible on a recycled row.
        switch (item.getEventState()) {
            case NOT_START:
            case END:
                item2.inProgressLabel.setVisibility(View.GONE);
                break;
            case IN_PROGRESS:
                item2.inProgressLabel.setVisibility(View.VISIBLE);
                break;
        }
        // Each bind replaces the row's click listener with one tied to this adapter and the
        // current item, so a recycled row never reports its previous event.
        viewHolder4.itemView.setOnClickListener(new PairClickListener(1, this, item));
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Intrinsics.checkNotNullParameter(parent, "parent");
        // The header's view type is -1, which getItemViewType returns; every other type gets an
        // event row.
        if (viewType == -1) {
            return new EventHistoryAdapter.HeaderViewHolder(context, DebugLog.inflate(context, R.layout.layout_card_event_history_list_header, parent, false, "from(context).inflate(R.\u2026st_header, parent, false)"));
        }
        return new EventItemViewHolder(context, DebugLog.inflate(context, R.layout.layout_card_event_history_list_item, parent, false, "from(context).inflate(R.\u2026list_item, parent, false)"));
    }

    @Override
    public int getItemViewType(int position) {
        // Returns -1 for the header position and 0 (the TYPE_HEADER value) for every event row.
        return position == EventHistoryAdapter.HeaderViewHolder.TYPE_HEADER ? -1 : EventHistoryAdapter.HeaderViewHolder.TYPE_HEADER;
    }

    public static final class HeaderViewHolder extends RecyclerView.ViewHolder {
        /**
         * Used as the header's position, not as its view type.
         */
        public static final int TYPE_HEADER = 0;

        public HeaderViewHolder(Context context, View itemView) {
            super(itemView);
            Intrinsics.checkNotNullParameter(context, "context");
        }

    }

    /**
     * Looks up its views once, at construction. Each lookup is checked for null, so a layout
     * missing one of these ids fails when the holder is created.
     */
    public static final class EventItemViewHolder extends RecyclerView.ViewHolder {
        public final Context context;
        public final AppCompatImageView imageView;
        public final AppCompatTextView inProgressLabel;
        public final AppCompatTextView titleView;
        public final AppCompatTextView durationView;
        public final ItemLoadingView loadingView;

        public EventItemViewHolder(Context context, View itemView) {
            super(itemView);
            Intrinsics.checkNotNullParameter(context, "context");
            this.context = context;
            View findViewById = itemView.findViewById(R.id.iv_image);
            Intrinsics.checkNotNullExpressionValue(findViewById, "itemView.findViewById(R.id.iv_image)");
            this.imageView = (AppCompatImageView)findViewById;
            View findViewById2 = itemView.findViewById(R.id.tv_state_in_progress);
            Intrinsics.checkNotNullExpressionValue(findViewById2, "itemView.findViewById(R.id.tv_state_in_progress)");
            this.inProgressLabel = (AppCompatTextView)findViewById2;
            View findViewById3 = itemView.findViewById(R.id.tv_title);
            Intrinsics.checkNotNullExpressionValue(findViewById3, "itemView.findViewById(R.id.tv_title)");
            this.titleView = (AppCompatTextView)findViewById3;
            View findViewById4 = itemView.findViewById(R.id.tv_duration);
            Intrinsics.checkNotNullExpressionValue(findViewById4, "itemView.findViewById(R.id.tv_duration)");
            this.durationView = (AppCompatTextView)findViewById4;
            View findViewById5 = itemView.findViewById(R.id.loading);
            Intrinsics.checkNotNullExpressionValue(findViewById5, "itemView.findViewById(R.id.loading)");
            this.loadingView = (ItemLoadingView)findViewById5;
        }

    }

}
