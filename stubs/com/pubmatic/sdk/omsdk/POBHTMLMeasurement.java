// Stand-in for an internal class of the PubMatic OpenWrap SDK: only the members the app code calls, doing no SDK work.
package com.pubmatic.sdk.omsdk;

public class POBHTMLMeasurement implements com.ixvonix.lib.HtmlMeasurementProvider {
}
