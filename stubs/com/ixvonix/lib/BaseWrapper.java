// Stand-in for a library internal that R8 moved into this package (its library could not be identified): the wrapper base it extends, keeping the wrapped object, as ObjectWrapper names it; only those members, keeping what they are given.
package com.ixvonix.lib;

public class BaseWrapper {
    public final Object wrapped;

    public BaseWrapper(Object wrapped) {
        this.wrapped = wrapped;
    }
}
