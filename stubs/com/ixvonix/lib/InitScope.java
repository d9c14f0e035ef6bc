// Stand-in for a library internal that R8 moved into this package (its library could not be identified): the receiver type of the initializer, as NoOpInitializer names it; only those members, keeping what they are given.
package com.ixvonix.lib;

public interface InitScope {
}
