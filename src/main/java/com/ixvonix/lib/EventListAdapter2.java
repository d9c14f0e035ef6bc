/*
 * A RecyclerView adapter that shows events as cards, each with a banner image, a title, a date
 * range and an optional in-progress icon. The caller replaces the events list, which starts empty.
 * onCreateViewHolder inflates one of two card layouts, chosen once by useBigLayout.
 * onBindViewHolder fills an EventViewHolder from the event at the given position and attaches a
 * BuyUnlimitedClickListener built with kind 2, this adapter and the event.
 */
package com.ixvonix.lib;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.coloring.book.festival.paint.by.numbers.R;
import com.norsalix.art.model.EventItem;
import com.norsalix.art.model.EventState;
import com.norsalix.art.view.ItemLoadingView;

import java.util.List;
import kotlin.jvm.internal.Intrinsics;

public final class EventListAdapter2 extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public OnEventClickListener listener;
    public final Context context;
    /**
     * This is fixed at construction, so every row uses the same layout.
     */
    public final boolean useBigLayout;
    /**
     * getItemCount reports the size of this list. After replacing it, notify the adapter so
     * RecyclerView re-reads the rows.
     */
    public List<EventItem> events;

    public interface OnEventClickListener {
        void onEventClick(EventItem eventItem);
    }

    public EventListAdapter2(FragmentActivity context, boolean useBigLayout) {
        this.context = context;
        this.useBigLayout = useBigLayout;
        this.events = EmptyList.INSTANCE;
    }

    @Override
    public final int getItemCount() {
        return this.events.size();
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        Intrinsics.checkNotNullParameter(viewHolder, "viewHolder");
        // A null result, meaning no event for this position, leaves the row unchanged.
        EventItem eventItem = (EventItem) CollectionUtils.getOrNull(i, this.events);
        if (eventItem == null) {
            return;
        }
        // Holders of any other type are skipped without being bound.
        EventViewHolder eventViewHolder = viewHolder instanceof EventViewHolder ? (EventViewHolder) viewHolder : null;
        if (eventViewHolder == null) {
            return;
        }
        // The loading view is made visible (0 is View.VISIBLE) before the banner request starts.
        // The holder itself is handed to BannerLoadListener below.
        eventViewHolder.loadingView.setVisibility(0);
        AppCompatTextView appCompatTextView = eventViewHolder.titleView;
        String name = eventItem.getName();
        // A missing name becomes empty text, which also clears any title left over from a recycled
        // row.
        if (name == null) {
            name = "";
        }
        appCompatTextView.setText(name);
        // The start and end dates fill the two format arguments of the string_dash_string
        // resource.
        eventViewHolder.durationView.setText(eventViewHolder.context.getString(R.string.string_dash_string, eventItem.getStartDate(), eventItem.getEndDate()));
        // When the image's context is not alive, no banner is requested and stateIcon keeps
        // whatever visibility the recycled row had.
        if (ActivityUtils.isAlive(eventViewHolder.image.getContext())) {
            // The banner request is tied to the image view's context, and BannerLoadListener
            // receives the holder.
            Glide.with(eventViewHolder.image.getContext()).load(eventItem.getBanner()).addListener(new BannerLoadListener(eventViewHolder)).into(eventViewHolder.image);
            AppCompatImageView appCompatImageView = eventViewHolder.stateIcon;
            // stateIcon is null when the inflated layout has no iv_state_in_progress view.
            if (appCompatImageView != null) {
                int i2 = 0;
                // Only IN_PROGRESS keeps the icon visible (0). Every other state sets 8, which is
                // View.GONE.
                switch (eventItem.getEventState()) {
                    case IN_PROGRESS:
                        break;
                    default:
                        i2 = 8;
                        break;
                }
                appCompatImageView.setVisibility(i2);
            }
        }
        // A new listener is set on every bind, so a recycled row acts on the event it currently
        // shows.
        eventViewHolder.itemView.setOnClickListener(new BuyUnlimitedClickListener(2, this, eventItem));
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int i) {
        Intrinsics.checkNotNullParameter(parent, "parent");
        // The layout depends only on useBigLayout, so all rows share one view type and the
        // viewType argument i is not used.
        int i2 = R.layout.layout_card_event_list_item;
        if (this.useBigLayout) {
            i2 = R.layout.layout_card_event_list_item_big;
        }
        Context context = this.context;
        // The attach flag is false, because RecyclerView adds row views to the parent itself.
        View view = DebugLog.inflate(context, i2, parent, false, "from(context).inflate(layoutResId, parent, false)");
        return new EventViewHolder(context, view);
    }

    /**
     * Caches the card's child views, so binding does no view lookups. Four of them are checked and
     * throw if missing; stateIcon may be null.
     */
    public static final class EventViewHolder extends RecyclerView.ViewHolder {
        public final Context context;
        public final AppCompatImageView stateIcon;
        public final AppCompatImageView image;
        public final AppCompatTextView titleView;
        public final AppCompatTextView durationView;
        public final ItemLoadingView loadingView;

        public EventViewHolder(Context context, View itemView) {
            super(itemView);
            Intrinsics.checkNotNullParameter(context, "context");
            this.context = context;
            // There is no null check here, so stateIcon is null when the layout lacks this id;
            // onBindViewHolder allows for that.
            this.stateIcon = (AppCompatImageView) itemView.findViewById(R.id.iv_state_in_progress);
            View findViewById = itemView.findViewById(R.id.iv_image);
            Intrinsics.checkNotNullExpressionValue(findViewById, "itemView.findViewById(R.id.iv_image)");
            this.image = (AppCompatImageView) findViewById;
            View findViewById2 = itemView.findViewById(R.id.tv_title);
            Intrinsics.checkNotNullExpressionValue(findViewById2, "itemView.findViewById(R.id.tv_title)");
            this.titleView = (AppCompatTextView) findViewById2;
            View findViewById3 = itemView.findViewById(R.id.tv_duration);
            Intrinsics.checkNotNullExpressionValue(findViewById3, "itemView.findViewById(R.id.tv_duration)");
            this.durationView = (AppCompatTextView) findViewById3;
            View findViewById4 = itemView.findViewById(R.id.loading);
            Intrinsics.checkNotNullExpressionValue(findViewById4, "itemView.findViewById(R.id.loading)");
            this.loadingView = (ItemLoadingView) findViewById4;
        }
    }
}
