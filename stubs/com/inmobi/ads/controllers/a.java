// Stand-in for an internal class of the InMobi SDK: only the members the app code calls, doing no SDK work.
package com.inmobi.ads.controllers;

public class a {
    public static void d(a target) {
    }

    public static void d(a a0, com.inmobi.media.w9 a1) {
    }

    public static void a(a a0, org.json.JSONObject a1) {
    }
}
