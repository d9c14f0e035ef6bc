// Stand-in for FirebaseException as R8 named it in this package (Firebase core is not served here): an exception with a message.
package com.ixvonix.lib;

public class st0 extends Exception {
    public st0(String message) {
        super(message);
    }
}
