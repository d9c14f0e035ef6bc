/*
 * Listener for a developer screen switch: stores the event-report-to-server flag and, when
 * switched on, copies the device uid to the clipboard and shows it in a long toast.
 */
package com.ixvonix.lib;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.widget.CompoundButton;

import com.norsalix.art.activity.DeveloperActivity;
import kotlin.jvm.internal.Intrinsics;

public final class DeveloperToggleListener implements CompoundButton.OnCheckedChangeListener {
    public final DeveloperActivity activity;

    public DeveloperToggleListener(DeveloperActivity developerActivity) {
        this.activity = developerActivity;
    }

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean z) {
        Context context = this.activity;
        boolean z2 = DeveloperActivity.developerMode;
        Intrinsics.checkNotNullParameter(context, "this$0");
        // Below API 26 the value is saved through PrefsUtils, from 26 on it is applied to the
        // "misc_prefs" file directly; both use the key "prefEventReportToServer".
        if (Build.VERSION.SDK_INT < 26) {
            PrefsUtils.putBoolean("prefEventReportToServer", z);
        } else {
            SharedPreferences edit = context.getApplicationContext().getSharedPreferences("misc_prefs", 0);
            Intrinsics.checkNotNullExpressionValue(edit, "context.applicationConte\u2026ME, Context.MODE_PRIVATE)");
            edit.edit().putBoolean("prefEventReportToServer", z).apply();
        }
        // Switching off only stores false; nothing is copied or shown.
        if (z) {
            ClipboardManager clipboardManager = (ClipboardManager) context.getSystemService("clipboard");
            String uid = DeviceUtils.getDuid(context);
            ClipData newPlainText = ClipData.newPlainText("", uid);
            // Without a clipboard service the copy is skipped, but the toast still shows the uid.
            if (clipboardManager != null) {
                clipboardManager.setPrimaryClip(newPlainText);
            }
            ToastHelper.Companion.makeText(context, "Uid copied\n" + uid, 1).show();
        }
    }
}
