// Stand-in for a library internal that R8 moved into this package (its library could not be identified): the start callback, as PlayerPreparedListener names it; only those members, keeping what they are given.
package com.ixvonix.lib;

public interface StartCallback {
    void onStarted();
}
