// Stand-in for a library internal that R8 moved into this package (its library could not be identified): a dispatcher of values by key, its queued entries and its callback, as WeakListenerHandler names it; only those members, keeping what they are given.
package com.ixvonix.lib;

import java.lang.ref.Reference;

public interface ListenerDispatcher2 {
    Object get(Object key);

    final class Entry {
        public Reference values;
        public Reference key;
        public Reference callback;
    }

    interface Callback {
        void onMatched(Object key, Object value, ListenerDispatcher2 dispatcher);
    }
}
