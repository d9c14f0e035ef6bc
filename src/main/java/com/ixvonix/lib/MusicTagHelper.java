package com.ixvonix.lib;

/** The music tag of tasks with a soundtrack (subscript -8). */
public final class MusicTagHelper {
    /** The tag's state as the list reads it; the tag itself depends only on the device's memory. */
    public static final int STATE = 0;
}
