// Stand-in for a library internal that R8 moved into this package (its library could not be identified): a binding of a provider and whether it is enabled, as ProviderFactory names it; only those members, keeping what they are given.
package com.ixvonix.lib;

public final class ProviderBindings {
    public static final class Binding {
        public final ProviderSource provider;
        public final boolean enabled;

        public Binding(ProviderSource provider, boolean enabled) {
            this.provider = provider;
            this.enabled = enabled;
        }
    }
}
