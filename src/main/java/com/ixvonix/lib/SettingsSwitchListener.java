/*
 * A checked-change listener for two preference switches. Mode 0 stores the developer
 * force-low-device flag and copies it into PaintingApplication.lowMemoryDevice. Any other mode
 * stores the show-stars-animation flag and logs a settings click. Both write the switch state
 * under a fixed key: through PrefsUtils below API 26, and directly to the misc_prefs
 * SharedPreferences from API 26 on.
 */
package com.ixvonix.lib;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.widget.CompoundButton;

import com.norsalix.art.PaintingApplication;
import com.norsalix.art.activity.BaseAdActivity;
import com.norsalix.art.activity.DeveloperActivity;
import com.norsalix.art.activity.SettingsActivity;

public final class SettingsSwitchListener implements CompoundButton.OnCheckedChangeListener {
    /**
     * Mode 0 expects a DeveloperActivity and any other value expects a SettingsActivity; otherwise
     * the cast in onCheckedChanged throws.
     */
    public final int mode;
    public final BaseAdActivity activity;

    public SettingsSwitchListener(BaseAdActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean z) {
        switch (this.mode) {
            case 0: {
                Context context = (DeveloperActivity) this.activity;
                if (Build.VERSION.SDK_INT < 26) {
                    PrefsUtils.putBoolean("prefForceLowDevice", z);
                } else {
                    SharedPreferences sharedPreferences = context.getApplicationContext()
                            .getSharedPreferences("misc_prefs", 0);
                    // apply() commits asynchronously, so the value may not be on disk yet when
                    // this returns.
                    sharedPreferences.edit().putBoolean("prefForceLowDevice", z).apply();
                }
                PaintingApplication.lowMemoryDevice = z;
                break;
            }
            default: {
                Context context = (SettingsActivity) this.activity;
                if (Build.VERSION.SDK_INT < 26) {
                    PrefsUtils.putBoolean("prefShowStarsAnimation", z);
                } else {
                    SharedPreferences sharedPreferences = context.getApplicationContext()
                            .getSharedPreferences("misc_prefs", 0);
                    sharedPreferences.edit().putBoolean("prefShowStarsAnimation", z).apply();
                }
                Bundle bundle = BundleUtils.bundleOf("btn_text", "stars");
                Analytics.logEvent(bundle, "Settings_onClick");
            }
        }
    }
}
