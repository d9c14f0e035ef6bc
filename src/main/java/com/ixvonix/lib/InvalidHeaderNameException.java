/*
 * Rejects a header name, naming its bad character.
 */
package com.ixvonix.lib;

import kotlin.jvm.internal.Intrinsics;

public final class InvalidHeaderNameException extends IllegalArgumentException {
    public InvalidHeaderNameException(String headerName, int index) {
        // Index 1 of "a b" gives "illegal character ' ' (code 32)"; & 0xff keeps the low eight
        // bits of the char.
        super("Header name '" + headerName + "' contains illegal character '" + headerName.charAt(index) + "' (code " + (headerName.charAt(index) & 0xff) + ')');
        Intrinsics.checkNotNullParameter(headerName, "headerName");
    }
}
