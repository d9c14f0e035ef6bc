package com.ixvonix.lib;

import android.content.Context;
import android.os.Bundle;
import android.widget.CompoundButton;

/**
 * The settings switches: kind 0 vibration on finishing, 1 double hints, 2 auto change colour,
 * 3 show completed pictures in the library. Each stores its flag in misc_prefs and logs the click.
 */
public final class CheckedChangeDispatcher implements CompoundButton.OnCheckedChangeListener {
    private static final String[] KEYS = {"prefFinishedVibration", "prefShowDoubleHints", "prefAutoChangeColor", "prefShowCompleteInLibrary"};
    private static final String[] LABELS = {"vibration", "double hints", "auto change color", "show complete"};
    public final Context context;
    public final int kind;

    public CheckedChangeDispatcher(Context context, int kind) {
        this.context = context;
        this.kind = kind;
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean z) {
        context.getApplicationContext().getSharedPreferences("misc_prefs", 0).edit().putBoolean(KEYS[kind], z).apply();
        Bundle bundle = new Bundle();
        bundle.putString("btn_text", LABELS[kind]);
        Analytics.logEvent(bundle, "Settings_onClick");
    }
}
