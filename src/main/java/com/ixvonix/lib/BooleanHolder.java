package com.ixvonix.lib;

/** A boolean a lambda can change, as Kotlin's Ref.BooleanRef holds a captured var. */
public final class BooleanHolder {
    public boolean value;
}
