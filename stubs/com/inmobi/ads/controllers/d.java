// Stand-in for an internal class of the InMobi SDK: only the members the app code calls, doing no SDK work.
package com.inmobi.ads.controllers;

public class d {
    public static void B(d target) {
    }

    public static void z(d target) {
    }

    public static void C(d target) {
    }

    public static void A(d target, com.inmobi.ads.AdMetaInfo adMetaInfo) {
    }
}
