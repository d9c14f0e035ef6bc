/*
 * Exposes one SharedObject, created when this class is first initialized.
 */
package com.ixvonix.lib;

public final class InstanceHolder {
    public static final SharedObject instance = new SharedObject();
}
