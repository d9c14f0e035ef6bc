// Stand-in for a library internal that R8 moved into this package (its library could not be identified): the holder of the list callback, as CallbackRunnable names it; only those members, keeping what they are given.
package com.ixvonix.lib;

public class CallbackHost {
    public ListCallback callback;
}
