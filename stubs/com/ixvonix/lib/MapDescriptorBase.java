// Stand-in for a kotlinx.serialization internal that R8 moved into this package under a renamed name (the map-like descriptor base), for LinkedHashMapDescriptor: keeps its serial name and the key and value descriptors; only its constructor is named.
package com.ixvonix.lib;

import kotlinx.serialization.descriptors.SerialDescriptor;

public abstract class MapDescriptorBase {
    public final String serialName;
    public final SerialDescriptor keyDescriptor;
    public final SerialDescriptor valueDescriptor;

    public MapDescriptorBase(String serialName, SerialDescriptor keyDescriptor, SerialDescriptor valueDescriptor) {
        this.serialName = serialName;
        this.keyDescriptor = keyDescriptor;
        this.valueDescriptor = valueDescriptor;
    }
}
