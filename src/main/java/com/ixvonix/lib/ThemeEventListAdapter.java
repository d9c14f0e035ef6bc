/*
 * RecyclerView adapter that shows event items as rows with a banner image, start date, title and
 * description. The caller assigns the items list and click listener; onCreateViewHolder inflates
 * one row layout for every view type, and onBindViewHolder fills a ThemeViewHolder from the item
 * at that position, loads the banner with Glide and attaches a ClickAction for the item.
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
import com.norsalix.art.view.ItemLoadingView;

import java.util.List;

public final class ThemeEventListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Starts empty so getItemCount is 0 until a list is assigned; this class calls no notify
     * method when the field is replaced.
     */
    public List<EventItem> items = EmptyList.INSTANCE;

    public OnItemClickListener listener;

    public interface OnItemClickListener {
        void onItemClick(EventItem eventItem);
    }

    public static final class ThemeViewHolder extends RecyclerView.ViewHolder {
        public final AppCompatImageView imageView;
        public final AppCompatTextView timeView;
        public final AppCompatTextView titleView;
        public final AppCompatTextView descriptionView;
        public final ItemLoadingView loadingView;

        /**
         * The layout must supply these five ids with these view types; a different type throws
         * ClassCastException here.
         */
        public ThemeViewHolder(Context context, View view) {
            super(view);
            View image = view.findViewById(R.id.iv_image);
            this.imageView = (AppCompatImageView) image;
            View tv_time = view.findViewById(R.id.tv_time);
            this.timeView = (AppCompatTextView) tv_time;
            View tv_title = view.findViewById(R.id.tv_title);
            this.titleView = (AppCompatTextView) tv_title;
            View tv_description = view.findViewById(R.id.tv_description);
            this.descriptionView = (AppCompatTextView) tv_description;
            View loading = view.findViewById(R.id.loading);
            this.loadingView = (ItemLoadingView) loading;
        }
    }

    public final Context context;

    public ThemeEventListAdapter(FragmentActivity activity) {
        this.context = activity;
    }

    @Override
    public int getItemCount() {
        return this.items.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        Context context = this.context;
        View inflate = DebugLog.inflate(context, R.layout.layout_event_theme_item, viewGroup, false, "from(context).inflate(R.…heme_item, parent, false)");
        return new ThemeViewHolder(context, inflate);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        // If getOrNull yields no item, or the holder is not a ThemeViewHolder, the row keeps
        // whatever it showed before.
        EventItem eventItem = (EventItem) CollectionUtils.getOrNull(i, this.items);
        if (eventItem != null) {
            ThemeViewHolder themeViewHolder = viewHolder instanceof ThemeViewHolder ? (ThemeViewHolder) viewHolder : null;
            if (themeViewHolder != null) {
                // Made visible on every bind so a recycled holder starts each image load showing
                // the loading view.
                themeViewHolder.loadingView.setVisibility(View.VISIBLE);
                AppCompatTextView titleView = themeViewHolder.titleView;
                String name = eventItem.getName();
                // Null name and description display as empty text; the start date is passed
                // through as is.
                if (name == null) {
                    name = "";
                }
                titleView.setText(name);
                AppCompatTextView descriptionView = themeViewHolder.descriptionView;
                String description = eventItem.getDescription();
                if (description == null) {
                    description = "";
                }
                descriptionView.setText(description);
                themeViewHolder.timeView.setText(eventItem.getStartDate());
                // Glide.with on a destroyed activity throws, so the load is skipped when the
                // view's context is not alive; the image and loading views then keep their current
                // state.
                if (ActivityUtils.isAlive(themeViewHolder.imageView.getContext())) {
                    Glide.with(themeViewHolder.imageView.getContext()).load(eventItem.getBanner()).addListener(new BannerLoadListener(themeViewHolder)).into(themeViewHolder.imageView);
                }
                // A new listener per bind ties clicks to the item now in this row.
                themeViewHolder.itemView.setOnClickListener(new ClickAction(7, this, eventItem));
            }
        }
    }
}
