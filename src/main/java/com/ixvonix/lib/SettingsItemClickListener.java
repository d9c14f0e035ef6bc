package com.ixvonix.lib;

import android.os.Bundle;
import android.view.View;
import com.norsalix.art.activity.SettingsActivity;

/** Settings rows: kind 0 buys "remove ads", kind 1 opens the highlight-area choice. */
public final class SettingsItemClickListener implements View.OnClickListener {
    public final SettingsActivity activity;
    public final int kind;

    public SettingsItemClickListener(SettingsActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        Bundle bundle = new Bundle();
        if (kind == 0) {
            activity.billingViewModel.purchase(activity, BillingManager.getRemoveAdsProductId(), "inapp");
            bundle.putString("btn_text", "remove ads");
        } else {
            // The dialog stores the choice in prefHighlightAreaPattern; the screen's preference
            // listener then refreshes the thumbnail.
            new HighlightAreasDialogFragment().show(activity.getSupportFragmentManager(), "highlight_areas");
            bundle.putString("btn_text", "highlight areas");
        }
        Analytics.logEvent(bundle, "Settings_onClick");
    }
}
