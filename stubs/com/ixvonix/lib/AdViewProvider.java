// Stand-in for an internal class of the PubMatic OpenWrap SDK (a view provider, reached in this package): keeps the context and ad id, doing no SDK work.
package com.ixvonix.lib;

import android.content.Context;

public final class AdViewProvider {
    public final Context context;
    public final int adId;

    public AdViewProvider(Context context, int adId) {
        this.context = context;
        this.adId = adId;
    }
}
