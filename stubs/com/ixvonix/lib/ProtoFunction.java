// Stand-in for a kotlin-reflect internal that R8 moved into this package under a renamed name (kotlin-reflect is not in this build): a function's protobuf metadata, as LoadFunctionReference names it; the type alone.
package com.ixvonix.lib;

public interface ProtoFunction {
}
