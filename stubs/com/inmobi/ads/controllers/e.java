// Stand-in for an internal class of the InMobi SDK: only the members the app code calls, doing no SDK work.
package com.inmobi.ads.controllers;

public class e {
    public static void u(e target) {
    }

    public static void v(e target, com.inmobi.media.bb target2) {
    }

    public static void s(e target, java.util.Map map) {
    }
}
