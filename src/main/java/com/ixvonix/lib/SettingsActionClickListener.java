package com.ixvonix.lib;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import androidx.core.app.ActivityCompat;
import com.norsalix.art.activity.SettingsActivity;

/**
 * Settings rows: kind 0 clears the cache (below Android 10 after the storage permissions, whose
 * grant comes back under 1001), kind 1 switches the painting animation effect on or off.
 */
public final class SettingsActionClickListener implements View.OnClickListener {
    public final SettingsActivity activity;
    public final int kind;

    public SettingsActionClickListener(SettingsActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        Bundle bundle = new Bundle();
        if (kind == 0) {
            String[] permissions = PermissionUtils.storagePermissions;
            if (PermissionUtils.hasPermissions(activity, permissions)) {
                activity.clearCache();
            } else {
                ActivityCompat.requestPermissions(activity, permissions, 1001);
            }
            bundle.putString("btn_text", "clear cache");
        } else {
            // The screen's preference listener swaps the effect thumbnail when the value changes.
            SharedPreferences prefs = activity.getApplicationContext().getSharedPreferences("misc_prefs", 0);
            boolean effect = prefs.getBoolean("prefAnimEffectThumbnail", AppConfig.paintAnimEffect);
            prefs.edit().putBoolean("prefAnimEffectThumbnail", !effect).apply();
            FeatureInstaller.syncData(activity, "type_settings");
            bundle.putString("btn_text", "effect");
        }
        Analytics.logEvent(bundle, "Settings_onClick");
    }
}
