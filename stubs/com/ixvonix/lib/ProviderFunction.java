// Stand-in for a kotlin-reflect internal that R8 moved into this package under a renamed name (kotlin-reflect is not in this build): the built-ins provider BuiltInsLoader reads the module from (l()); abstract.
package com.ixvonix.lib;

public interface ProviderFunction {
    b42 l();
}
