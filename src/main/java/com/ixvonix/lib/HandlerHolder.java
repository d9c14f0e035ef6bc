package com.ixvonix.lib;

import android.os.Handler;
import android.os.Looper;

/** One shared handler on the main thread. */
public final class HandlerHolder {
    public static final Handler handler = new Handler(Looper.getMainLooper());
}
