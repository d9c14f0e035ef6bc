// Stand-in for the Facebook SDK's codeless indexing manager (R8 moved it into this package): its log tag.
package com.ixvonix.lib;

public final class AppIndexingManager {
    public static String getTag() {
        return AppIndexingManager.class.getCanonicalName();
    }
}
