// Stand-in for Fetch2's Error as an enqueue reports it (R8 moved it into this package; the library is not served here).
package com.ixvonix.lib;

public enum EnqueueError {
    ENQUEUE_NOT_SUCCESSFUL
}
