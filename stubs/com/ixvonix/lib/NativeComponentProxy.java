// Stand-in for an internal class of Firebase Crashlytics (the proxy that holds the native component once it is available): keeps the component it is given.
package com.ixvonix.lib;

import java.util.concurrent.atomic.AtomicReference;

public final class NativeComponentProxy {
    public final AtomicReference<NativeComponent> component = new AtomicReference<>();
}
