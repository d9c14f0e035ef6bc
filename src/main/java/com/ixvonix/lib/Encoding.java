/*
 * Value object for a non-null encoding name, compared and hashed by that name alone.
 */
package com.ixvonix.lib;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public final class Encoding {
    public final String name;

    public Encoding(@NonNull String name) {
        // Rejecting null here lets equals and hashCode dereference name without checks.
        if (name != null) {
            this.name = name;
        } else {
            throw new NullPointerException("name is null");
        }
    }

    public final boolean equals(@Nullable Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof Encoding)) {
            return false;
        }
        return this.name.equals(((Encoding) obj).name);
    }

    public final int hashCode() {
        // XOR with a fixed constant keeps equal names giving equal hashes.
        return this.name.hashCode() ^ 1000003;
    }

    @NonNull
    public final String toString() {
        return "Encoding{name=\"" + this.name + "\"}";
    }
}
