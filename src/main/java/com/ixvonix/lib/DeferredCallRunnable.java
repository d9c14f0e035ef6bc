/*
 * A Runnable that reports a failed enqueue. When run, it passes ENQUEUE_NOT_SUCCESSFUL to the
 * request's error callback, and does nothing if the request has none.
 */
package com.ixvonix.lib;

public final class DeferredCallRunnable implements Runnable {
    public final EnqueueRequest request;

    public DeferredCallRunnable(EnqueueRequest request) {
        this.request = request;
    }

    @Override
    public final void run() {
        ErrorCallback errorCallback = this.request.errorCallback;
        if (errorCallback != null) {
            errorCallback.call(EnqueueError.ENQUEUE_NOT_SUCCESSFUL);
        }
    }
}
