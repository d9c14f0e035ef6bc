// Stand-in for an internal class of Firebase Cloud Messaging (its service connection's pending intent, reached in this package): only the members the app code reads.
package com.ixvonix.lib;

import android.content.Intent;

import com.google.android.gms.tasks.TaskCompletionSource;

public final class IntentServiceConnection {
    public static final class TaskCompletionHolder {
        public final Intent intent;
        public final TaskCompletionSource<Void> taskSource = new TaskCompletionSource<>();

        public TaskCompletionHolder(Intent intent) {
            this.intent = intent;
        }
    }
}
