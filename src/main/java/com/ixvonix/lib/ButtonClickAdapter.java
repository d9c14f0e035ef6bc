package com.ixvonix.lib;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

/** Kind 12: the settings terms-of-service row opens the terms page. */
public final class ButtonClickAdapter implements View.OnClickListener {
    public final Object target;
    public final int kind;

    public ButtonClickAdapter(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        switch (kind) {
            case 12: {
                SettingsOptionClickListener.openUrl((Activity) target, "https://docs.company.example/paint_color_terms.html");
                Bundle bundle = new Bundle();
                bundle.putString("btn_text", "terms of service");
                Analytics.logEvent(bundle, "Settings_onClick");
                return;
            }
            default:
                return;
        }
    }
}
