// Stand-in for an internal class of Firebase Cloud Messaging (its proxy-notification switch, reached in this package): only the member the app code calls; it changes no setting and completes the task.
package com.ixvonix.lib;

import android.content.Context;

import com.google.android.gms.tasks.TaskCompletionSource;

public final class ProxyNotificationHelper {
    public static void setEnabled(Context context, boolean enabled, TaskCompletionSource<Void> source) {
        source.trySetResult(null);
    }
}
