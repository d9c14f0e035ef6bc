package com.ixvonix.lib;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

/** Settings rows: kind 0 opens the privacy policy, kind 1 switches the skin (0 default, 1 Halloween). */
public final class SettingsOptionClickListener implements View.OnClickListener {
    public final Activity activity;
    public final int kind;

    public SettingsOptionClickListener(Activity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        Bundle bundle = new Bundle();
        if (kind == 0) {
            openUrl(activity, "https://privacy.example/paint_color_privacy.html");
            bundle.putString("btn_text", "privacy policy");
        } else {
            // The screen is rebuilt so the skin thumbnail shows the new choice.
            PrefsUtils.putInt(activity, PrefsUtils.getInt(activity, "prefSkin", 0) == 1 ? 0 : 1, "prefSkin");
            activity.recreate();
            bundle.putString("btn_text", "skin");
        }
        Analytics.logEvent(bundle, "Settings_onClick");
    }

    /** Opens the page in a browser; without one the click does nothing. */
    public static void openUrl(Activity activity, String url) {
        try {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        } catch (ActivityNotFoundException e) {
            // No browser is installed.
        }
    }
}
