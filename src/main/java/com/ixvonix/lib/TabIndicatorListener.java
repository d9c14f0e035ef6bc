/*
 * Tab listener that marks the selected tab: it shows the gradient on the tab's title and reveals
 * its indicator view. Unselecting a tab hides both again, and reselecting changes nothing.
 */
package com.ixvonix.lib;

import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.google.android.material.tabs.TabLayout;
import com.norsalix.art.view.GradientTextView;

public final class TabIndicatorListener implements TabLayout.OnTabSelectedListener {

    public TabIndicatorListener(FragmentActivity fragmentactivity, PaintingTaskListContainerFragment $fragment) {
        this.fragment = $fragment;
        this.activity = fragmentactivity;
    }

    public final PaintingTaskListContainerFragment fragment;
    public final FragmentActivity activity;

    @Override
    public final void onTabSelected(TabLayout.Tab tab) {
        if (tab != null) {

            // Tabs without a custom view are left untouched.
            View customView = tab.getCustomView();
            if (customView != null) {
                TextView textView = (TextView) customView.findViewById(android.R.id.text1);
                // A text1 view that is missing or is not a GradientTextView yields null, and the
                // gradient step is skipped.
                GradientTextView gradientTextView = (GradientTextView)(textView instanceof GradientTextView ? textView : null);
                if (gradientTextView != null) {
                    gradientTextView.showGradient();
                }

                // The indicator view is resolved by ResourceLookup.find from the name "indicator"
                // and type "id", using the fragment's resources and the custom view; a null result
                // is skipped.
                View resourcesForVariant = ResourceLookup.find(this.activity, this.fragment.getResources(), "indicator", "id", customView);
                if (resourcesForVariant != null) {
                    resourcesForVariant.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    @Override
    public final void onTabUnselected(TabLayout.Tab tab) {
        // Unlike onTabSelected, this method does not null-check the tab, so a null tab throws.
        View customView = tab.getCustomView();
        if (customView != null) {
            TextView textView = (TextView) customView.findViewById(android.R.id.text1);
            GradientTextView gradientTextView = (GradientTextView)(textView instanceof GradientTextView ? textView : null);
            if (gradientTextView != null) {
                gradientTextView.hideGradient();
            }

            View resourcesForVariant = ResourceLookup.find(this.activity, this.fragment.getResources(), "indicator", "id", customView);
            if (resourcesForVariant != null) {
                // INVISIBLE rather than GONE keeps the indicator's space, so the tab does not
                // change size.
                resourcesForVariant.setVisibility(View.INVISIBLE);
            }
        }

    }

    @Override
    public final void onTabReselected(TabLayout.Tab tab) {
    }
}
