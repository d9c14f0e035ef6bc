/*
 * Fallback encoder that always throws an error naming the value's canonical class name. A null
 * value throws NullPointerException instead.
 */
package com.ixvonix.lib;

public final class UnsupportedEncoder implements TypeEncoder {
    @Override
    public final void encode(Object obj, Object context) {
        throw new EncodingError("Couldn't find encoder for type " + obj.getClass().getCanonicalName());
    }
}
