/*
 * Executor that runs every submitted command on the main thread, posting it to a zzi bound to the
 * main looper; the single shared instance is INSTANCE.
 */
package com.ixvonix.lib;

import android.os.Looper;

import com.google.android.gms.internal.firebase_auth_api.zzi;

import java.util.concurrent.Executor;

public final class MainThreadExecutor implements Executor {
    public final zzi handler = new zzi(Looper.getMainLooper());
    public static final MainThreadExecutor INSTANCE = new MainThreadExecutor();

    public MainThreadExecutor() {
    }

    @Override
    public final void execute(Runnable command) {
        this.handler.post(command);
    }
}
