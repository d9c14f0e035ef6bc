// Stand-in for an internal interface of Firebase Crashlytics (its analytics event receiver, moved into this package by R8): only the member the app code implements.
package com.ixvonix.lib;

import android.os.Bundle;

public interface BundleEventHandler {
    void handle(Bundle bundle);
}
