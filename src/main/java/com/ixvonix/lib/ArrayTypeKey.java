/*
 * Describes an array type as an element type key plus a nesting depth, and serves as a map key
 * through value-based equals and hashCode. toString wraps the element's text in one
 * "kotlin/Array<" prefix and one ">" suffix for each level of rank.
 */
package com.ixvonix.lib;

import kotlin.jvm.internal.Intrinsics;

public final class ArrayTypeKey {
    public final TypeKey elementType;
    public final int rank;

    public ArrayTypeKey(TypeKey elementType, int rank) {
        this.elementType = elementType;
        this.rank = rank;
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder();
        int rank = this.rank;
        // Example: rank 2 with an element printing as "kotlin/Int" gives
        // "kotlin/Array<kotlin/Array<kotlin/Int>>"; rank 0 prints the element alone.
        for (int i = 0; i < rank; i++) {
            sb.append("kotlin/Array<");
        }
        sb.append(this.elementType);
        int rank2 = this.rank;
        for (int j = 0; j < rank2; j++) {
            sb.append(">");
        }
        String result = sb.toString();
        Intrinsics.checkNotNullExpressionValue(result, "StringBuilder().apply(builderAction).toString()");
        return result;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ArrayTypeKey)) {
            return false;
        }
        ArrayTypeKey arrayTypeKey = (ArrayTypeKey) obj;
        return Intrinsics.areEqual(this.elementType, arrayTypeKey.elementType) && this.rank == arrayTypeKey.rank;
    }

    @Override
    public final int hashCode() {
        // Both fields feed the hash, so equal keys hash alike; elementType must be non-null or
        // this throws.
        return (this.elementType.hashCode() * 31) + this.rank;
    }
}
