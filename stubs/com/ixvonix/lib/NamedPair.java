// Stand-in for a library internal that R8 moved into this package (its library could not be identified): the pair of strings it extends, as NamedPairItem names it; only those members, keeping what they are given.
package com.ixvonix.lib;

public class NamedPair {
    public final String first;
    public final String second;

    public NamedPair(String first, String second) {
        this.first = first;
        this.second = second;
    }
}
