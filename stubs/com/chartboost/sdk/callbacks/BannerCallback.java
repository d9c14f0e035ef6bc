// Stand-in for an internal class of the Chartboost SDK: only the members the app code calls, doing no SDK work.
package com.chartboost.sdk.callbacks;

public class BannerCallback {
}
