package com.ixvonix.lib;

import android.view.View;

import com.norsalix.art.activity.ScratchcardEventActivity;

public final class ScrollToTopListener implements View.OnScrollChangeListener {
    public final ScratchcardEventActivity activity;

    public ScrollToTopListener(ScratchcardEventActivity scratchcardEventActivity) {
        activity = scratchcardEventActivity;
    }

    @Override
    public final void onScrollChange(View view, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
        ScratchcardEventActivity activity = this.activity;
        View scrollToTop = activity.ivScrollToTop;
        // Shows the scroll-to-top button once scrolled down at all, and hides it at the top.
        scrollToTop.setVisibility(scrollY > 0 ? View.VISIBLE : View.GONE);
    }
}
