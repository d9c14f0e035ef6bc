// Stand-in for the SmartCross push library (com.smartcross.app): keeps its config and posts the notifications it is given.
package com.smartcross.app;

import android.content.Context;

public class SmartCross {
    private static final SmartCrossConfig config = new SmartCrossConfig();
    public static Context context;

    public static void init(Context appContext) {
        context = appContext.getApplicationContext();
    }

    public static SmartCrossConfig getConfigInstance() {
        return config;
    }
}
