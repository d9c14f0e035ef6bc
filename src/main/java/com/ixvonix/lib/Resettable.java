/*
 * A contract for an object that can report whether it is active and can be reset.
 */
package com.ixvonix.lib;

public interface Resettable {
    boolean isActive();

    void reset();
}
