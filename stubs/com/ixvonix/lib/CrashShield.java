// Stand-in for the Facebook SDK's crash shield as a second R8 name has it (R8 moved it into this package): the same as CrashGuard.
package com.ixvonix.lib;

public final class CrashShield {
    public static boolean isObjectCrashing(Object o) {
        return CrashGuard.isCrashing(o);
    }

    public static void handleThrowable(Object o, Throwable t) {
        CrashGuard.handle(o, t);
    }
}
