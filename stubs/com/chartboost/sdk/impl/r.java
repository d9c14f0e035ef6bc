// Stand-in for an internal class of the Chartboost SDK: only the members the app code calls, doing no SDK work.
package com.chartboost.sdk.impl;

public class r {
    public static void a(r a0, c0 a1, String a2) {
    }
}
