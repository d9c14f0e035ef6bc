/*
 * Routes analytics events to one listener held on the shared singleton instance: logEvent hands
 * the name, key, value and params to that listener, and drops the event when no listener has been
 * set.
 */
package com.ixvonix.lib;

import android.content.Context;
import android.os.Bundle;

public final class AnalyticsBridge {
    public static final AnalyticsBridge instance = new AnalyticsBridge();
    public AnalyticsBridge.EventListener listener = null;

    public static void logEvent(Context context, String name, String key, String value, Bundle params) {
        EventListener eventListener = instance.listener;
        if (eventListener != null) {
            eventListener.onEvent(name, key, value, params);
        }

    }

    public interface EventListener {
        void onEvent(String name, String key, String value, Bundle params);
    }
}
