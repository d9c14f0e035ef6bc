// Stand-in for an internal class of the Smaato SDK: only the members the app code calls, doing no SDK work.
package com.smaato.sdk.banner.model.csm;

import com.smaato.sdk.banner.csm.SMABannerNetworkEvent;

public class BannerCsmAdLoader {
    public static boolean b(String networkName, SMABannerNetworkEvent event) {
        return false;
    }
}
