/*
 * TabLayout calls onTabUnselected for the old tab and onTabSelected for the new one, and both go
 * through style. Only a selection also asks the fragment to update its tab icons. Reselecting a
 * tab changes nothing.
 */
package com.ixvonix.lib;

import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.google.android.material.tabs.TabLayout;
import com.norsalix.art.view.GradientTextView;

/**
 * Styles the library's tabs as the selection moves: the selected tab's title shows its gradient
 * and its "indicator" view; an unselected tab hides both, the indicator kept invisible.
 */
public final class TabSelectionListener implements TabLayout.OnTabSelectedListener {
    public final FragmentActivity activity;
    public final PaintingTaskListContainerFragment fragment;

    public TabSelectionListener(FragmentActivity activity, PaintingTaskListContainerFragment fragment) {
        this.activity = activity;
        this.fragment = fragment;
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        style(tab, true);
        fragment.updateTabIcons(true);
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {
        style(tab, false);
    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {
    }

    private void style(TabLayout.Tab tab, boolean selected) {
        View view = tab.getCustomView();
        // Tabs without a custom view keep TabLayout's own look and are skipped.
        if (view == null) {
            return;
        }
        TextView title = view.findViewById(android.R.id.text1);
        // The instanceof check also covers a missing title, since findViewById then gives null.
        if (title instanceof GradientTextView) {
            if (selected) {
                ((GradientTextView) title).showGradient();
            } else {
                ((GradientTextView) title).hideGradient();
            }
        }
        // The indicator id is looked up by name at run time, because it is not referenced as a
        // compiled resource here. When no view is found, the indicator step is skipped.
        View indicator = view.findViewById(fragment.getResources().getIdentifier("indicator", "id", activity.getPackageName()));
        if (indicator != null) {
            indicator.setVisibility(selected ? View.VISIBLE : View.INVISIBLE);
        }
    }
}
