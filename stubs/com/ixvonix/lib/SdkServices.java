// Stand-in for an internal class of the PubMatic OpenWrap SDK (its SDK services, reached in this package): the device info is the application context; no SDK work.
package com.ixvonix.lib;

import android.content.Context;

public final class SdkServices {
    private static final SdkServices INSTANCE = new SdkServices();

    public static Object getDeviceInfo(Context context) {
        return context.getApplicationContext();
    }

    public static SdkServices getInstance() {
        return INSTANCE;
    }
}
