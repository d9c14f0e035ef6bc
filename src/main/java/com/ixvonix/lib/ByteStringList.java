/*
 * A List that also adds and reads elements as byte sequences, and exposes its raw elements and an
 * unmodifiable view.
 */
package com.ixvonix.lib;

import java.util.List;

public interface ByteStringList extends List {
    void add(ByteStringElement value);

    ByteSequence getByteString(int index);

    List<?> getUnderlyingElements();

    UnmodifiableByteStringList getUnmodifiableView();
}
