/*
 * Passes the second string to the superclass and rejects an empty first string, which it does not
 * keep.
 */
package com.ixvonix.lib;

import androidx.annotation.NonNull;

import com.google.android.gms.common.internal.Preconditions;

public class NonEmptyIdException extends st0 {
    public NonEmptyIdException(@NonNull String str, @NonNull String str2) {
        super(str2);
        Preconditions.checkNotEmpty(str);
    }
}
