// Stand-in for an internal class of the Explorestack (BidMachine) SDK (its VAST listener base, reached in this package): only the members the app code calls, doing no SDK work.
package com.ixvonix.lib;

public interface VastBaseListener {
}
