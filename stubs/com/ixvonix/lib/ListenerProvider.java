// Stand-in for an internal interface of the PubMatic OpenWrap SDK (a bidder that takes a listener, reached in this package): no SDK work.
package com.ixvonix.lib;

public interface ListenerProvider<T> {
    interface Listener<T> {
    }
}
