// Stand-in for an internal interface of the PubMatic OpenWrap SDK (its bid event listener, reached in this package): the type alone, as the app names it.
package com.ixvonix.lib;

public interface BidResponseListener {
}
