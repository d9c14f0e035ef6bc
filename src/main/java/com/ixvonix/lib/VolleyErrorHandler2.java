/*
 * Volley error listener that first copies the failed response's headers and network time into the
 * cache entry holder, when one was given. It then re-enqueues a retry request, or reports the
 * error to the optional callback. Errors thrown while building the retry reach the callback the
 * same way.
 */
package com.ixvonix.lib;

import com.android.volley.NetworkResponse;
import com.android.volley.Response;
import com.android.volley.VolleyError;

import java.util.HashMap;
import java.util.Map;

public final class VolleyErrorHandler2 implements Response.ErrorListener {
    public final VolleyRequestQueue queue;
    public final VolleyRequestQueue.EntryHolder entryHolder;
    public final VolleyRequest request;
    public final VolleyRequestQueue.ErrorCallback errorCallback;

    /**
     * The holder is stored as the EntryHolder type but is cast back to CacheEntryHolder when
     * written to.
     */
    public VolleyErrorHandler2(VolleyRequest volleyRequest, VolleyRequestQueue.ErrorCallback callback, CacheEntryHolder holder, VolleyRequestQueue volleyRequestQueue) {
        this.queue = volleyRequestQueue;
        this.entryHolder = holder;
        this.request = volleyRequest;
        this.errorCallback = callback;
    }

    @Override
    public final void onErrorResponse(VolleyError volleyError) {
        // With no holder, nothing is recorded, and the code goes straight to the retry decision.
        if (this.entryHolder != null) {
            NetworkResponse response = VolleyRequestQueue.getNetworkResponse(this.queue, volleyError, this.request);
            Map<String, String> map = response.headers;
            // Null headers become an empty map, so NetworkCacheEntry always gets a map.
            if (map == null) {
                map = new HashMap<>();
            }
            VolleyRequestQueue.EntryHolder holder = this.entryHolder;
            long networkTimeMs = response.networkTimeMs;
            ((CacheEntryHolder) holder).networkEntry = new NetworkCacheEntry(map, networkTimeMs);
        }
        try {
            VolleyRequest retry = VolleyRequestQueue.getRetryRequest(this.queue, volleyError, this.request, null);
            // A null result means no retry, and the error is reported instead; a retry reuses the
            // same callback.
            if (retry != null) {
                this.queue.enqueue(retry, this.errorCallback, null);
            } else if (this.errorCallback != null) {
                this.errorCallback.onError(VolleyRequestQueue.toError(this.queue, volleyError));
            }
        } catch (VolleyError e) {
            if (this.errorCallback != null) {
                this.errorCallback.onError(VolleyRequestQueue.toError(this.queue, e));
            }
        }
    }
}
