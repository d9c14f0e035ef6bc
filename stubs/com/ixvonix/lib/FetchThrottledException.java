// Stand-in for Remote Config's throttled-fetch exception (R8 moved it into this package; not served here): an exception with a message.
package com.ixvonix.lib;

public class FetchThrottledException extends Exception {
    public FetchThrottledException(String message) {
        super(message);
    }
}
