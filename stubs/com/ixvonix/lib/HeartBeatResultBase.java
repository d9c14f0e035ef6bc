// Stand-in for Firebase's HeartBeatResult base (R8 moved it into this package; not served here): its getters.
package com.ixvonix.lib;

import java.util.List;

public abstract class HeartBeatResultBase {
    public abstract List<String> getUsedDates();

    public abstract String getUserAgent();
}
