// Stand-in for an internal class of the InMobi SDK: only the members the app code calls, doing no SDK work.
package com.inmobi.media;

import com.google.android.gms.appset.AppSetIdInfo;

public class s0 {
    public static void a(AppSetIdInfo info) {
    }
}
