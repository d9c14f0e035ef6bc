/*
 * Concrete NamedPair built from two non-null strings, adding nothing else.
 */
package com.ixvonix.lib;

import androidx.annotation.NonNull;

public final class NamedPairItem extends NamedPair {
    public NamedPairItem(@NonNull String first, @NonNull String second) {
        super(first, second);
    }
}
