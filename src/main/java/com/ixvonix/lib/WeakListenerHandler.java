/*
 * Main-thread Handler that turns what-1001 messages carrying a ListenerDispatcher2.Entry into a
 * call to the entry's callback. The dispatcher and the entry's key and value are read through
 * references, and the callback through get(); if any yields null, or the callback is not a
 * ListenerDispatcher2.Callback, the message is dropped silently. A callback fires only when the
 * dispatcher still maps the key to a value equal to the entry's.
 */
package com.ixvonix.lib;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import androidx.annotation.NonNull;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;

public final class WeakListenerHandler extends Handler {

    /**
     * Held weakly so queued messages do not keep the dispatcher reachable.
     */
    public WeakReference<ListenerDispatcher2> dispatcherRef = null;

    public WeakListenerHandler(@NonNull ListenerDispatcher2 listenerDispatcher) {
        // Bound to the main looper, so handleMessage runs on the main thread whichever thread
        // constructs this.
        super(Looper.getMainLooper());
        this.dispatcherRef = new WeakReference<>(listenerDispatcher);
    }

    @Override
    public final void handleMessage(Message message) {
        int i = message.what;
        Reference reference = this.dispatcherRef;
        ListenerDispatcher2 listenerDispatcher2;
        if (reference != null) {
            listenerDispatcher2 = (ListenerDispatcher2) reference.get();
        } else {
            listenerDispatcher2 = null;
        }
        if (listenerDispatcher2 != null && i == 1001) {
            Object obj2 = message.obj;
            if (obj2 != null && (obj2 instanceof ListenerDispatcher2.Entry)) {
                ListenerDispatcher2.Entry entry = (ListenerDispatcher2.Entry) obj2;
                Reference reference2 = entry.values;
                Object obj3 = null;
                if (reference2 != null) {
                    obj2 = reference2.get();
                } else {
                    obj2 = null;
                }
                Reference reference3 = entry.key;
                if (reference3 != null) {
                    obj3 = reference3.get();
                }
                // Only dispatch while the key still maps to the same value.
                if (obj2 != null && obj3 != null) {
                    Object obj4 = listenerDispatcher2.get(obj3);
                    // The comparison uses equals, so an equal but distinct value object still
                    // counts as a match.
                    if (obj4 != null && obj4.equals(obj2)) {
                        Object obj5 = entry.callback.get();
                        if (obj5 != null && (obj5 instanceof ListenerDispatcher2.Callback)) {
                            ((ListenerDispatcher2.Callback) obj5).onMatched(obj3, obj2, listenerDispatcher2);
                        }
                    }
                }
            }
        }
    }
}
