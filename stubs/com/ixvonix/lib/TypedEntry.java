// Stand-in for a kotlin-reflect internal that R8 moved into this package under a renamed name (kotlin-reflect is not in this build): a typed entry (its type and a second value), as TransientTypedEntry extends it; only those members.
package com.ixvonix.lib;

public class TypedEntry {
    public final ParentEntry type;
    public final Object value;

    public TypedEntry(ParentEntry type, Object value) {
        this.type = type;
        this.value = value;
    }

    public ParentEntry getType() {
        return type;
    }
}
