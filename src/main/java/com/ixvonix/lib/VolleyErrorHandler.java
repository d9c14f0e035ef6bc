/*
 * Volley error listener for one request that chooses between retrying and reporting. When a cache
 * listener is set, it records the error response's headers and network time as a cache entry. When
 * a response listener is set, it asks the queue for a retry request. It dispatches that request
 * with the same listener, or reports the wrapped error if none comes back.
 */
package com.ixvonix.lib;

import com.android.volley.NetworkResponse;
import com.android.volley.Response;
import com.android.volley.VolleyError;

import java.util.HashMap;
import java.util.Map;

public final class VolleyErrorHandler implements Response.ErrorListener {
    public final VolleyRequestQueue.CacheListener cacheListener;
    public final VolleyRequestQueue requestQueue;
    public final VolleyRequest request;
    public final VolleyRequestQueue.ResponseListener responseListener;

    public VolleyErrorHandler(VolleyRequest volleyRequest, VolleyRequestQueue.ResponseListener responseListener, VolleyRequestQueue volleyRequestQueue) {
        this.requestQueue = volleyRequestQueue;
        // This is the only constructor, and it leaves cacheListener null, so handlers built here
        // skip the caching branch.
        this.cacheListener = null;
        this.request = volleyRequest;
        this.responseListener = responseListener;
    }

    @Override // com.android.volley.Response.ErrorListener
    public final void onErrorResponse(VolleyError volleyError) {
        if (this.cacheListener != null) {
            NetworkResponse networkResponse = VolleyRequestQueue.toNetworkResponse(this.requestQueue, volleyError, this.request);
            Map map = networkResponse.headers;
            if (map == null) {
                // Missing headers become an empty map, so the cache entry never holds null
                // headers.
                map = new HashMap();
            }
            VolleyRequestQueue.CacheListener cacheListener = this.cacheListener;
            // The listener must be a HeaderCacheListener for the cast below.
            NetworkCacheEntry networkCacheEntry = new NetworkCacheEntry(map, networkResponse.networkTimeMs);
            ((HeaderCacheListener) cacheListener).cacheEntry = networkCacheEntry;
        }
        if (this.responseListener != null) {
            // A VolleyError thrown while the retry is being built is wrapped and reported the same
            // way as the original error.
            try {
                VolleyRequest request = VolleyRequestQueue.retryRequestOf(this.requestQueue, volleyError, this.request, null);
                // A null request means there is no retry, so the wrapped error is reported
                // instead.
                if (request != null) {
                    this.requestQueue.dispatch(request, this.responseListener);
                } else {
                    this.responseListener.onError(VolleyRequestQueue.wrapError(this.requestQueue, volleyError));
                }
            } catch (VolleyError volleyError2) {
                this.responseListener.onError(VolleyRequestQueue.wrapError(this.requestQueue, volleyError2));
            }
        }
    }
}
