/*
 * NamedValue built from two non-null strings, passed unchanged to the parent constructor.
 */
package com.ixvonix.lib;

import androidx.annotation.NonNull;

public final class TitledValue extends NamedValue {
    public TitledValue(@NonNull String first, @NonNull String second) {
        super(first, second);
    }
}
