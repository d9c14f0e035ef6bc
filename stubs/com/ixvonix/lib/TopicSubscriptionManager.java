// Stand-in for an internal class of Firebase Messaging (topic subscriptions): no topic operations are ever queued, so no sync runs.
package com.ixvonix.lib;

public final class TopicSubscriptionManager {
    public final Store store = new Store();
    public boolean syncScheduled;

    public synchronized void startSync(long delayMillis) {
        syncScheduled = true;
    }

    public static final class Store {
        /** The next queued topic operation; none are ever queued here. */
        public String nextOperation() {
            return null;
        }
    }
}
