/*
 * Serializes and deserializes maps as a flat sequence of elements in which each entry takes two
 * consecutive indices, key first and value second. On encode, serialize walks the entries and
 * writes the key of entry k at index 2k and its value at 2k+1, all inside one structure. On
 * decode, f reads a key at the given index and its value at the next index straight into a Map
 * builder. Subclasses supply the descriptor, which both directions pass for every element.
 */
package com.ixvonix.lib;

import java.util.Iterator;
import java.util.Map;

import kotlin.jvm.internal.Intrinsics;
import kotlinx.serialization.KSerializer;
import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.encoding.Encoder;

public abstract class AbstractMapSerializer<Key, Value, Collection, Builder extends Map<Key, Value>> extends x<Map.Entry<? extends Key, ? extends Value>, Collection, Builder> {
    public final KSerializer<Key> keySerializer;
    public final KSerializer<Value> valueSerializer;

    public AbstractMapSerializer(KSerializer keySerializer, KSerializer valueSerializer) {
        this.keySerializer = keySerializer;
        this.valueSerializer = valueSerializer;
    }

    @Override
    public final void f(ElementDecoder decoder, int index, Builder builder, boolean checkIndex) {
        Intrinsics.checkNotNullParameter(builder, "builder");
        Key key = decoder.decodeElement(getDescriptor(), index, this.keySerializer, null);
        int valueIndex;
        if (checkIndex) {
            valueIndex = decoder.nextElementIndex(getDescriptor());
            if (valueIndex != index + 1) {
                throw new IllegalArgumentException(("Value must follow key in a map, index for key: " + index + ", returned index for value: " + valueIndex).toString());
            }
        } else {
            valueIndex = index + 1;
        }
        // An existing entry hands its current value to the value decoder, except for primitive-kind values.
        builder.put(key, builder.containsKey(key) && !(this.valueSerializer.getDescriptor().getKind() instanceof PrimitiveSerialKind)
                ? decoder.decodeElement(getDescriptor(), valueIndex, this.valueSerializer, MapUtils.getValue(builder, key))
                : decoder.decodeElement(getDescriptor(), valueIndex, this.valueSerializer, null));
    }

    @Override
    public final void serialize(Encoder encoder, Collection data) {
        Intrinsics.checkNotNullParameter(encoder, "encoder");
        d(data);
        ElementEncoder composite = encoder.f0(getDescriptor());
        Iterator iterator = c(data);
        int index = 0;
        while (iterator.hasNext()) {
            Map.Entry entry = (Map.Entry) iterator.next();
            Object key = entry.getKey();
            Object value = entry.getValue();
            SerialDescriptor descriptor = getDescriptor();
            int index2 = index + 1;
            composite.encodeElement(descriptor, index, this.keySerializer, key);
            composite.encodeElement(getDescriptor(), index2, this.valueSerializer, value);
            index = index2 + 1;
        }
        composite.endStructure(getDescriptor());
    }

    @Override
    public abstract SerialDescriptor getDescriptor();
}
