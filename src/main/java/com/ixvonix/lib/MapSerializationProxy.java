/*
 * Externalizable proxy for serializing a map: writing emits a zero flag byte, the entry count,
 * then each key and value in iteration order. Reading checks the flag and count, rebuilds the
 * entries into a read-only HashMapBuilder, and readResolve then hands that map back in place of
 * the proxy.
 */
package com.ixvonix.lib;

import java.io.Externalizable;
import java.io.IOException;
import java.io.InvalidObjectException;
import java.io.ObjectInput;
import java.io.ObjectOutput;
import java.util.Map;

public final class MapSerializationProxy implements Externalizable {

    public Map<?, ?> map;
    private static final long serialVersionUID = 0;

    public MapSerializationProxy(Map<?, ?> map) {
        this.map = map;
    }

    /**
     * Called by Java serialization after readExternal, so deserialization yields the map rather
     * than this object.
     */
    private final Object readResolve() {
        return this.map;
    }

    @Override
    public final void readExternal(ObjectInput input) throws IOException, ClassNotFoundException {
        byte flags = input.readByte();
        // Only flag 0, the value writeExternal emits, is accepted; any other byte fails with
        // InvalidObjectException.
        if (flags != 0) {
            throw new InvalidObjectException("Unsupported flags value: " + flags);
        }
        int size = input.readInt();
        if (size < 0) {
            throw new InvalidObjectException("Illegal size value: " + size + ".");
        }
        HashMapBuilder builder = new HashMapBuilder<>(size);
        for (int i = 0; i < size; i++) {
            Object key = input.readObject();
            Object value = input.readObject();
            builder.put(key, value);
        }
        // checkMutable runs before readOnly is set, so the map is frozen before it is exposed
        // through readResolve.
        builder.checkMutable();
        builder.readOnly = true;
        this.map = builder;
    }

    @Override
    public final void writeExternal(ObjectOutput output) throws IOException {
        output.writeByte(0);
        output.writeInt(this.map.size());
        for (Map.Entry<?, ?> entry : this.map.entrySet()) {
            output.writeObject(entry.getKey());
            output.writeObject(entry.getValue());
        }
    }

    /**
     * No-arg constructor that Externalizable requires; it starts from EmptyMapping until
     * readExternal replaces the map.
     */
    public MapSerializationProxy() {
        this(EmptyMapping.INSTANCE);
    }
}
