// Stand-in for an internal class of the PubNative HyBid SDK: only the members the app code calls, doing no SDK work.
package net.pubnative.lite.sdk.analytics;

public class ReportingEvent {
}
