// Stand-in for Crashlytics' exception handler state (R8 moved it into this package; Crashlytics is not served here): whether it is handling an exception.
package com.ixvonix.lib;

import java.util.concurrent.atomic.AtomicBoolean;

public final class SessionController {
    public final AtomicBoolean handlingException = new AtomicBoolean(false);
}
