/*
 * Lists all four on/off combinations of encoding keys and values, and each constant stores both
 * flags.
 */
package com.ixvonix.lib;

public enum EncodingMode {
    DEFAULT(true, true),
    KEY_ONLY(true, false),
    VALUE_ONLY(false, true),
    NO_ENCODING(false, false);

    public final boolean encodeKeys;
    public final boolean encodeValues;

    private EncodingMode(boolean encodeKeys, boolean encodeValues) {
        this.encodeKeys = encodeKeys;
        this.encodeValues = encodeValues;
    }
}
