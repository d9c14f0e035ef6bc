// Stand-in for Fetch2's FetchImpl as its listener lambda reaches it (R8 moved it into this package; the library is not served here): its handler's listeners.
package com.ixvonix.lib;

import java.util.LinkedHashSet;
import java.util.Set;

public final class RemoteConfigService {
    public final Listeners handler = new Listeners();

    public static final class Listeners {
        public final Set<FetchDownloadListener> listeners = new LinkedHashSet<>();

        public void addListener(FetchDownloadListener listener, boolean notify, boolean autoStart) {
            listeners.add(listener);
        }
    }
}
