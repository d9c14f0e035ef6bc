// Stand-in for a Fetch2 enqueue call (R8 moved it into this package; the library is not served here): its error callback.
package com.ixvonix.lib;

public final class EnqueueRequest {
    public final ErrorCallback errorCallback;

    public EnqueueRequest(ErrorCallback errorCallback) {
        this.errorCallback = errorCallback;
    }
}
