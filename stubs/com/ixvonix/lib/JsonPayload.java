// Stand-in for a library internal that R8 moved into this package (its library could not be identified): the JSON written as its text, as FileWriteTask names it; only those members, keeping what they are given.
package com.ixvonix.lib;

public interface JsonPayload {
}
