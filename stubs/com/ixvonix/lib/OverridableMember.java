// Stand-in for a kotlin-reflect internal that R8 moved into this package under a renamed name (kotlin-reflect is not in this build): an overridable member, as MostSpecificSelector names it; only those members.
package com.ixvonix.lib;

public interface OverridableMember {
}
