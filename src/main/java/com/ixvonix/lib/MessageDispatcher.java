/*
 * Creating an instance builds a Handler on the main looper whose callback accepts only messages
 * with what equal to 0. For those it treats obj as a DispatchPayload and checks it while holding
 * the shared lock. Messages with other codes are reported as unhandled.
 */
package com.ixvonix.lib;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import androidx.annotation.NonNull;

public final class MessageDispatcher {

    public static MessageDispatcher instance;

    @NonNull
    public final Object lock = new Object();

    public static final class DispatchPayload {

    }

    public MessageDispatcher() {
        new Handler(Looper.getMainLooper(), new Handler.Callback() {
            @Override // android.os.Handler.Callback
            public final boolean handleMessage(@NonNull Message message) {
                // Returning false leaves other message codes to the Handler's own handleMessage.
                if (message.what != 0) {
                    return false;
                }
                MessageDispatcher messageDispatcher = MessageDispatcher.this;
                // An obj of any other type fails this cast with ClassCastException on the main
                // thread.
                DispatchPayload obj = (DispatchPayload) message.obj;
                synchronized (messageDispatcher.lock) {
                    if (obj == null) {
                        obj.getClass();
                        throw null;
                    }
                }
                return true;
            }
        });
    }
}
