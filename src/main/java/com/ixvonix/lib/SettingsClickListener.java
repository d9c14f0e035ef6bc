/*
 * Click listener that opens the settings screen from the given activity with request code 113, so
 * the result comes back to that activity. Every action value takes the same path. The launch goes
 * through a static helper that logs the call, passes the intent to BrandSafetyUtils.detectAdClick
 * with the tag "bolts", and then starts the activity for a result.
 */
package com.ixvonix.lib;

import android.content.Intent;
import android.view.View;

import androidx.activity.ComponentActivity;
import androidx.fragment.app.FragmentActivity;

import com.norsalix.art.activity.SettingsActivity;
import com.safedk.android.analytics.brandsafety.BrandSafetyUtils;
import com.safedk.android.utils.Logger;
import kotlin.jvm.internal.Intrinsics;

public final class SettingsClickListener implements View.OnClickListener {
    public final int action;
    public final FragmentActivity activity;

    public SettingsClickListener(FragmentActivity fragmentActivity, int i) {
        this.action = i;
        this.activity = fragmentActivity;
    }

    @Override
    public void onClick(View view) {
        switch (this.action) {
            case 0:
                FragmentActivity parentActivity = this.activity;
                // Throws if the listener was built with a null activity.
                Intrinsics.checkNotNullParameter(parentActivity, "$parentActivity");
                Intent intent = new Intent(parentActivity, SettingsActivity.class);
                startActivityForResultSafely(parentActivity, intent, 113);
                return;
            default:
                FragmentActivity otherParentActivity = this.activity;
                Intrinsics.checkNotNullParameter(otherParentActivity, "$parentActivity");
                Intent otherIntent = new Intent(otherParentActivity, SettingsActivity.class);
                startActivityForResultSafely(otherParentActivity, otherIntent, 113);
                return;
        }
    }

    /**
     * A null intent returns after logging and starts nothing; activity is not checked and must be
     * non-null.
     */
    public static void startActivityForResultSafely(ComponentActivity activity, Intent intent, int requestCode) {
        Logger.d("SafeDK-Special|SafeDK: Call> Landroidx/activity/ComponentActivity;->startActivityForResult(Landroid/content/Intent;I)V");
        if (intent == null) {
            return;
        }
        BrandSafetyUtils.detectAdClick(intent, "bolts");
        activity.startActivityForResult(intent, requestCode);
    }
}
