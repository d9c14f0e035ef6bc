/*
 * Immutable flags with three links to other ScreenFlags. One constructor builds them, and its
 * defaultsMask picks which arguments become defaults.
 */
package com.ixvonix.lib;

public final class ScreenFlags {
    public static final ScreenFlags DEFAULT;
    public final boolean autoPlay;
    public final boolean enabled;
    public final boolean looping;
    public final boolean mirrored;
    public final boolean muted;
    public final ScreenFlags parent;
    public final ScreenFlags primary;
    public final ScreenFlags secondary;
    public final boolean strict;
    public final boolean visible;

    static {
        // Mask 1023 sets all ten bits: enabled, visible and autoPlay become true, the other
        // booleans false, and the three links null.
        final ScreenFlags screenFlags = new ScreenFlags(false, false, false, false, false, null, false, null, null, false, 1023);
        // Mask 988 is 0x200+0x100+0x80+0x40+0x10+0x8+0x4. With bits 1, 2 and 0x20 clear, enabled
        // and visible stay false and parent is the instance above, which primary and secondary
        // copy.
        DEFAULT = new ScreenFlags(false, false, false, false, false, screenFlags, false, null, null, false, 988);
    }

    public ScreenFlags(boolean enabled, boolean visible, boolean muted, boolean looping, boolean mirrored, ScreenFlags parent, final boolean autoPlay, final ScreenFlags primary, final ScreenFlags secondary, final boolean strict, final int defaultsMask) {
        super();
        // Each set bit in defaultsMask replaces the matching argument with its default value
        if ((defaultsMask & 1) != 0) {
            enabled = true;
        }
        if ((defaultsMask & 2) != 0) {
            visible = true;
        }
        if ((defaultsMask & 4) != 0) {
            muted = false;
        }
        if ((defaultsMask & 8) != 0) {
            looping = false;
        }
        if ((defaultsMask & 0x10) != 0) {
            mirrored = false;
        }
        if ((defaultsMask & 0x20) != 0) {
            parent = null;
        }
        this.enabled = enabled;
        this.visible = visible;
        this.muted = muted;
        this.looping = looping;
        this.mirrored = mirrored;
        this.parent = parent;
        this.autoPlay = (defaultsMask & 0x40) != 0 ? true : autoPlay;
        // Because parent was already defaulted, setting bits 0x20 and 0x80 together gives primary
        // null, not the parent passed in.
        this.primary = (defaultsMask & 0x80) != 0 ? parent : primary;
        this.secondary = (defaultsMask & 0x100) != 0 ? parent : secondary;
        this.strict = (defaultsMask & 0x200) != 0 ? false : strict;
    }
}
