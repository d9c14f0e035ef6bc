// Stand-in for a library internal that R8 moved into this package (its library could not be identified): the builder type it extends (obfuscated name kept as named), as ChainedBuilder names it; only those members, keeping what they are given.
package com.ixvonix.lib;

public interface e20 {
}
