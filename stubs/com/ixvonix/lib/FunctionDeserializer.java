// Stand-in for a kotlin-reflect internal that R8 moved into this package under a renamed name (kotlin-reflect is not in this build): the member deserializer whose loadFunction LoadFunctionReference refers to; only that member.
package com.ixvonix.lib;

public interface FunctionDeserializer {
    Object loadFunction(ProtoFunction proto);
}
