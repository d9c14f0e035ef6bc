// Stand-in for an internal class of the InMobi SDK: only the members the app code calls, doing no SDK work.
package com.inmobi.media;

public class w9$h {
    public static void a(android.webkit.GeolocationPermissions.Callback callback, String text, android.content.DialogInterface dialogInterface, int value) {
    }
}
