// Stand-in for a library internal that R8 moved into this package (its library could not be identified): the holder of animated values by index and their update, as FloatArrayAnimationListener names it; only those members, keeping what they are given.
package com.ixvonix.lib;

public abstract class AnimatedValuesHolder {
    public float[] values;

    public abstract void onValuesUpdated();
}
