package com.ixvonix.lib;

import android.view.View;

import com.norsalix.art.activity.DeveloperActivity;

/**
 * Holds no state, so one instance can serve many views.
 */
public final class DeveloperClickListener implements View.OnClickListener {

    @Override
    public final void onClick(View view) {
        // Only reads the flag; a click has no further effect.
        boolean developerMode = DeveloperActivity.developerMode;
    }
}
