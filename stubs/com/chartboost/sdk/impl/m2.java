// Stand-in for an internal class of the Chartboost SDK: only the members the app code calls, doing no SDK work.
package com.chartboost.sdk.impl;

public class m2 {
    public static void a(com.chartboost.sdk.impl.m2 a0, com.chartboost.sdk.impl.q5 a1, com.chartboost.sdk.impl.r5 a2) {
    }
}
