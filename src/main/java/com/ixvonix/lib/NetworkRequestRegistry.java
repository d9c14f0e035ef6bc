/*
 * Keeps network requests keyed by string tag in one shared instance, obtained through get. add,
 * contains and remove all hold the same lock.
 */
package com.ixvonix.lib;

import androidx.annotation.NonNull;
import androidx.annotation.VisibleForTesting;

import com.explorestack.protobuf.openrtb.Response;

import io.bidmachine.core.NetworkRequest;
import io.bidmachine.utils.BMError;

import java.util.HashMap;
import java.util.Map;

public final class NetworkRequestRegistry {

    /**
     * volatile lets the double-checked get hand a fully constructed instance to other threads.
     */
    private static volatile NetworkRequestRegistry instance;
    private final Object lock = new Object();

    @VisibleForTesting
    public final Map<String, NetworkRequest<?, Response, BMError>> networkRequestMap = new HashMap<>();

    @NonNull
    public static NetworkRequestRegistry get() {
        // The first check, outside the lock, skips locking once the instance exists. The second
        // check, inside the lock, stops two threads from both creating it.
        if (instance == null) {
            synchronized (NetworkRequestRegistry.class) {
                if (instance == null) {
                    instance = new NetworkRequestRegistry();
                }
            }
        }
        return instance;
    }

    public void add(@NonNull String tag,
                    @NonNull NetworkRequest<?, Response, BMError> networkRequest) {
        synchronized (lock) {
            // A second add with the same tag replaces the earlier request.
            networkRequestMap.put(tag, networkRequest);
        }
    }

    public boolean contains(@NonNull String tag) {
        synchronized (lock) {
            return networkRequestMap.containsKey(tag);
        }
    }

    public NetworkRequest<?, Response, BMError> remove(@NonNull String tag) {
        synchronized (lock) {
            // Returns null when no request is stored under the tag.
            return networkRequestMap.remove(tag);
        }
    }
}
