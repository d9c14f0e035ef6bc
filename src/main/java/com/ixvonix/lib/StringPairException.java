/*
 * A NonEmptyIdException built from an error code and a message, passed unchanged.
 */
package com.ixvonix.lib;

import androidx.annotation.NonNull;

public final class StringPairException extends NonEmptyIdException {
    public StringPairException(@NonNull String errorCode, @NonNull String errorMessage) {
        super(errorCode, errorMessage);
    }
}
