// Stand-in for an internal class of Firebase Messaging (the in-app service binder's request): the request completes through its task source.
package com.ixvonix.lib;

import com.google.android.gms.tasks.TaskCompletionSource;

public final class ServiceBinder {
    public static final class Request {
        public final TaskCompletionSource<Void> completion = new TaskCompletionSource<>();
    }
}
