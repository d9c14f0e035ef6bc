/*
 * Declares two ways to load ads for a Context; the second also takes a string key, and both take
 * an ads-free flag, logger and listener.
 */
package com.ixvonix.lib;

import android.content.Context;

public interface AdLoader {
    void load(final Context context, final boolean forceAdsFree, final AdLogger logger, final AdsLoadedListener adsLoadedListener);

    void loadWithKey(final Context context, final String key, final boolean forceAdsFree, final AdLogger logger, final AdsLoadedListener adsLoadedListener);
}
