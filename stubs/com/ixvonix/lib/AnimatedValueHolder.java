// Stand-in for a library internal that R8 moved into this package (its library could not be identified): the holder of an animated value and its update, as FloatAnimationUpdater names it; only those members, keeping what they are given.
package com.ixvonix.lib;

public abstract class AnimatedValueHolder {
    public Float animatedValue;

    public abstract void update();
}
