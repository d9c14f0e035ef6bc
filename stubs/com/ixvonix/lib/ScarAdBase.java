// Stand-in for an internal class of the Unity Ads SDK (its SCAR adapter's ad base, reached in this package): only the members the app code calls, doing no SDK work.
package com.ixvonix.lib;

import android.app.Activity;
import android.content.Context;

public abstract class ScarAdBase<T> {
    public final Context context;
    public final ScarAdInfo adInfo;
    public final ScarQueryParams queryParams;
    public final AdErrorListener errorListener;
    public Object listenerWrapper;
    public T loadedAd;

    public ScarAdBase(Context context, ScarAdInfo adInfo, ScarQueryParams queryParams, AdErrorListener errorListener) {
        this.context = context;
        this.adInfo = adInfo;
        this.queryParams = queryParams;
        this.errorListener = errorListener;
    }

    public abstract void show(Activity activity);
}
