/*
 * Supplier whose mode is chosen by the constructor: kind 0 builds a ServiceImpl from a
 * ServiceContainer, and kind 1 builds a ServiceBridge from a class name. Each call to get creates
 * a new object.
 */
package com.ixvonix.lib;

import android.content.Context;

public final class ServiceProvider implements Supplier2 {
    public final Context context;
    public final Object source;
    public final int kind;

    public ServiceProvider(ServiceContainer container, Context context) {
        this.kind = 0;
        this.source = container;
        this.context = context;
    }

    public ServiceProvider(Context context, String className) {
        this.kind = 1;
        this.context = context;
        this.source = className;
    }

    @Override
    public final Object get() {
        Object t;
        // Any kind other than 0 takes the default branch and treats source as a String.
        switch (this.kind) {
            case 0: {
                ServiceContainer container = (ServiceContainer) this.source;
                Context ctx = this.context;
                // The ConfigSource is looked up in the container's componentRuntime each time get
                // runs, not at construction.
                t = new ServiceImpl(ctx, container.getKey(), (ConfigSource) container.componentRuntime.get(ConfigSource.class));
                break;
            }
            default: {
                Context ctx2 = this.context;
                String className = (String) this.source;
                t = new ServiceBridge(ctx2, className);
                break;
            }
        }
        return t;
    }
}
