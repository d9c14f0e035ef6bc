// Stand-in for a library internal that R8 moved into this package (its library could not be identified): a callback given a list, as CallbackRunnable names it; only those members, keeping what they are given.
package com.ixvonix.lib;

import java.util.List;

public interface ListCallback {
    void call(List params);
}
