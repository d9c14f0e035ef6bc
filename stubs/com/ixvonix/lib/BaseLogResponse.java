// Stand-in for Google datatransport's LogResponse base (R8 moved it into this package): its getter.
package com.ixvonix.lib;

public abstract class BaseLogResponse {
    public abstract long getNextRequestWaitMillis();
}
