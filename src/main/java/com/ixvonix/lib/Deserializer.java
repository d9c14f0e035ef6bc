/*
 * Reads a T from a Decoder; getDescriptor describes its serial structure.
 */
package com.ixvonix.lib;

import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.encoding.Decoder;

public interface Deserializer<T> {
   T deserialize(Decoder decoder);

   SerialDescriptor getDescriptor();
}
