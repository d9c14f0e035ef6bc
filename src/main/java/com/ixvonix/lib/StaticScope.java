package com.ixvonix.lib;

/** The static member scope of a class. */
public interface StaticScope {
    /** The shared default scope (DefaultPolicy's). */
    final class Default implements StaticScope {
        public static final Default INSTANCE = new Default();
    }
}
