/*
 * Creates two named background HandlerThreads when the class is first initialized; each holder's
 * Handler posts work onto its own thread's looper.
 */
package com.ixvonix.lib;

import android.os.Handler;
import android.os.HandlerThread;

public final class LooperHolder {
    public static final HandlerThreadHolder loop = new HandlerThreadHolder("loop");
    public static final HandlerThreadHolder writer = new HandlerThreadHolder("writer");

    public static final class HandlerThreadHolder {
        public final Handler handler;

        public HandlerThreadHolder(String name) {
            HandlerThread handlerThread = new HandlerThread(GlideLoader.concat("BlockCanary-", name));
            // The thread must be started before getLooper is called, because getLooper yields no
            // looper for a thread that has not started.
            handlerThread.start();
            Handler handler = new Handler(handlerThread.getLooper());
            this.handler = handler;
        }
    }
}
