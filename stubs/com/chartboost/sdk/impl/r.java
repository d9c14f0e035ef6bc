// Stand-in for an internal class of the Chartboost SDK: only the members the app code calls, doing no SDK work.
package com.chartboost.sdk.impl;

public class r {
    public static void a(com.chartboost.sdk.impl.r a0, com.chartboost.sdk.impl.c0 a1, java.lang.String a2) {
    }
}
