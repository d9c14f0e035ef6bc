// Stand-in for an internal interface of Firebase Crashlytics (its analytics connector, moved into this package by R8): only the member the app code calls.
package com.ixvonix.lib;

import android.os.Bundle;

public interface OriginEventLogger {
    void logEvent(String origin, String name, Bundle params);
}
