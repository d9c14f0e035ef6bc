// Stand-in for Firebase encoders' EncodingException (R8 moved it into this package; Firebase is not served here), as UnsupportedEncoder throws it.
package com.ixvonix.lib;

public class EncodingError extends RuntimeException {
    public EncodingError(String message) {
        super(message);
    }
}
