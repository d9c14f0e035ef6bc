// Stand-in for a kotlin-reflect internal that R8 moved into this package under a renamed name (kotlin-reflect is not in this build): the checker of two types' equality, as EqualTypesFunctionReference names it; only those members.
package com.ixvonix.lib;

public interface TypeEqualityChecker {
    boolean equalTypes(ParentEntry first, ParentEntry second);
}
