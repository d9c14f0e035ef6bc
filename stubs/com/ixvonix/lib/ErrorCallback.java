// Stand-in for Fetch2's error callback (R8 moved it into this package; the library is not served here): only the member the app code calls.
package com.ixvonix.lib;

public interface ErrorCallback {
    void call(EnqueueError error);
}
