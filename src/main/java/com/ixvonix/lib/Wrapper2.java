/*
 * Holds a single LoggerHolder reference, set once at construction.
 */
package com.ixvonix.lib;

public final class Wrapper2 {
    public final LoggerHolder holder;

    public Wrapper2(LoggerHolder logger) {
        this.holder = logger;
    }
}
