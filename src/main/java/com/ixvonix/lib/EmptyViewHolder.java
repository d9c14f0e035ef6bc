package com.ixvonix.lib;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.coloring.book.festival.paint.by.numbers.R;

/**
 * The empty-list row of the local and collect lists: title, subtitle and an action whose click goes
 * to the listener. Its size (emptyState) and offset (layoutOffset) are set by the adapter on bind.
 */
public final class EmptyViewHolder extends RecyclerView.ViewHolder {
    public final Layout emptyState;
    public final Layout layoutOffset;

    public EmptyViewHolder(View view, PaintingTaskAdapter.OnActionListener listener) {
        super(view);
        this.emptyState = this.layoutOffset = new Layout(view);
        View action = view.findViewById(R.id.tv_action);
        if (action != null && listener != null) {
            action.setOnClickListener(v -> listener.onAction());
        }
    }

    /** Shows the given title and subtitle; 0 keeps the layout's own text. */
    public final void setTexts(int title, int subtitle) {
        TextView titleView = itemView.findViewById(R.id.tv_title);
        TextView subtitleView = itemView.findViewById(R.id.tv_subtitle);
        if (title != 0 && titleView != null) titleView.setText(title);
        if (subtitle != 0 && subtitleView != null) subtitleView.setText(subtitle);
    }

    public static final class Layout {
        private final View view;

        Layout(View view) {
            this.view = view;
        }

        /** Sizes the row; a size of 0 keeps the layout's own. */
        public final void update(int width, int height) {
            ViewGroup.LayoutParams params = view.getLayoutParams();
            if (params == null || width <= 0 || height <= 0) return;
            params.width = width;
            params.height = height;
            view.setLayoutParams(params);
        }

        public final void setOffset(int x, int y) {
            view.setTranslationX(x);
            view.setTranslationY(y);
        }
    }
}
