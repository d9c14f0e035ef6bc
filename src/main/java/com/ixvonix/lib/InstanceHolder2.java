/*
 * Holds one static instance slot, which starts null; nothing here assigns it.
 */
package com.ixvonix.lib;

public final class InstanceHolder2 {
    public static InstanceHolder2 instance;
}
