// Stand-in for a kotlin-reflect internal that R8 moved into this package under a renamed name (kotlin-reflect is not in this build): the default type qualifiers, as ResolverContext reads them; only what it names.
package com.ixvonix.lib;

public interface DefaultTypeQualifiers {
}
