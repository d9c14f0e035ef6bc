// Stand-in for Firebase encoders' ObjectEncoder (R8 moved it into this package; Firebase is not served here), as UnsupportedEncoder implements it: encodes an object into a context.
package com.ixvonix.lib;

public interface TypeEncoder {
    void encode(Object obj, Object context);
}
