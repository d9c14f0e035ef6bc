// Stand-in for an internal class of the InMobi SDK: only the members the app code calls, doing no SDK work.
package com.inmobi.ads.controllers;

public class a {
    public static void d(a target) {
    }

    public static void d(a target, com.inmobi.media.w9 target2) {
    }

    public static void a(a target, org.json.JSONObject jSONObject) {
    }
}
