// Stand-in for an internal class of the PubMatic OpenWrap SDK (its ad renderer, reached in this package): keeps what it is built with, doing no SDK work.
package com.ixvonix.lib;

import android.content.Context;

public class AdRenderer {
    public final Context context;
    public final AdViewProvider viewProvider;

    public AdRenderer(Context context, AdViewProvider viewProvider) {
        this.context = context;
        this.viewProvider = viewProvider;
    }
}
