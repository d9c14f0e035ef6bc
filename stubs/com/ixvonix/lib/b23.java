// Stand-in for a kotlin-reflect internal that R8 moved into this package under a renamed name (kotlin-reflect is not in this build): a type's protobuf metadata (obfuscated name kept as named), as FlexibleTypeFactory names it; only what it names.
package com.ixvonix.lib;

public interface b23 {
}
