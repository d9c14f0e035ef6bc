// Stand-in for a Firebase service reached by class name (R8 moved it into this package; not served here): keeps what it is built with.
package com.ixvonix.lib;

import android.content.Context;

public final class ServiceBridge {
    public final Context context;
    public final String className;

    public ServiceBridge(Context context, String className) {
        this.context = context;
        this.className = className;
    }
}
