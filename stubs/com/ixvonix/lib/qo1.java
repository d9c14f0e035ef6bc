// Stand-in for a kotlin-reflect internal that R8 moved into this package under a renamed name (kotlin-reflect is not in this build): a Kotlin type (obfuscated name kept as named), as FlexibleTypeFactory returns it; only what it names.
package com.ixvonix.lib;

public interface qo1 {
}
