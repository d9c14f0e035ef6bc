/*
 * Builds one shared module object on first request and returns that same object afterwards, along
 * with fixed timing values and an API-level check. Callers go through the static holder, whose
 * getInstance uses double-checked locking on the volatile field, so concurrent first calls still
 * create only one object.
 */
package com.ixvonix.lib;

import android.content.Context;
import android.os.Build;

public class BaseSdkModule implements ModuleLifecycle {

    public static final BaseSdkModule.InstanceHolder holder = new BaseSdkModule.InstanceHolder();

    public static Context appContext;

    /**
     * Must stay volatile so the unlocked first read in getInstance never sees a partly constructed
     * object.
     */
    public static volatile BaseSdkModule instance;

    @Override
    public final void onStart() {
    }

    public void onReset() {
    }

    public long getTimeout() {
        return 4500;
    }

    public long getInterval() {
        return 1000;
    }


    public boolean isPreOreo() {
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.O;
    }

    public static final class InstanceHolder {
        public final BaseSdkModule getInstance() {
            BaseSdkModule moduleInstance = instance;
            if (moduleInstance == null) {
                // Locks on the single holder object, then reads the field again so a thread that
                // waited here reuses the instance another thread just built.
                synchronized (this) {
                    moduleInstance = instance;
                    if (moduleInstance == null) {
                        moduleInstance = new BaseSdkModule();
                        instance = moduleInstance;
                    }
                }
            }
            return moduleInstance;
        }
    }
}
