/*
 * TypedEntry built with a null second argument whose toString reads "{Transient} : " followed by
 * its type.
 */
package com.ixvonix.lib;

public final class TransientTypedEntry extends TypedEntry {
    public TransientTypedEntry(ParentEntry parentEntry) {
        super(parentEntry, null);
    }

    @Override
    public final String toString() {
        return StringUtils.newBuilder("{Transient} : ").append(getType()).toString();
    }
}
