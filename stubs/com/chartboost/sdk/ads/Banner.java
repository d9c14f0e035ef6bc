// Stand-in for an internal class of the Chartboost SDK: only the members the app code calls, doing no SDK work.
package com.chartboost.sdk.ads;

public class Banner {
}
