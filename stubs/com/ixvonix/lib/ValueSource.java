// Stand-in for a library internal that R8 moved into this package (its library could not be identified): the value source it extends, as CountedSource names it; only those members, keeping what they are given.
package com.ixvonix.lib;

public interface ValueSource<T> {
}
