// Stand-in for a library internal that R8 moved into this package (its library could not be identified): the source of a first and a second value, as ZipPairProvider names it; only those members, keeping what they are given.
package com.ixvonix.lib;

public interface PairSource {
    Object first();

    Object second();
}
