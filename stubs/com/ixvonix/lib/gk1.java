// Stand-in for a kotlin-reflect internal that R8 moved into this package under a renamed name (kotlin-reflect is not in this build): the settings computation BuiltInsLoader builds over its provider; keeps it.
package com.ixvonix.lib;

public final class gk1 {
    public final ProviderFunction provider;

    public gk1(ProviderFunction provider) {
        this.provider = provider;
    }
}
