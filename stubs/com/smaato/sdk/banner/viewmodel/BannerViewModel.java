// Stand-in for an internal class of the Smaato SDK: only the members the app code calls, doing no SDK work.
package com.smaato.sdk.banner.viewmodel;

public class BannerViewModel {
    public static void k(BannerViewModel bannerViewModel) {
    }

    public static void j(com.smaato.sdk.core.util.fi.Consumer consumer, com.smaato.sdk.banner.widget.BannerView bannerView) {
    }
}
