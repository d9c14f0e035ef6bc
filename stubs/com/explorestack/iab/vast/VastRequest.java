// Stand-in for an internal class of the Explorestack (BidMachine) SDK: only the members the app code calls, doing no SDK work.
package com.explorestack.iab.vast;

public class VastRequest {
}
