/*
 * Base loader that combines a stored QueryInfo with the ad's adString into an AdRequest and hands
 * that request to a subclass's doLoad. When no QueryInfo was supplied, it reports a
 * query-not-found error to the listener instead of loading.
 */
package com.ixvonix.lib;

import android.content.Context;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.query.AdInfo;
import com.google.android.gms.ads.query.QueryInfo;

public abstract class QueryInfoAdLoader implements ActivityCallback {

    public Context context;
    public ScarAdInfo adConfig;
    public QueryInfo queryInfo;
    public AdErrorListener listener;

    public QueryInfoAdLoader(Context context, ScarAdInfo adConfig, QueryInfo queryInfo, AdErrorListener gmaListener) {
        this.context = context;
        this.adConfig = adConfig;
        this.queryInfo = queryInfo;
        listener = gmaListener;
    }

    public final void loadAd(LoadListener adLoadAndShowCallback) {
        // adConfig is dereferenced on both branches, so it must be non-null whether or not
        // queryInfo is present.
        if (queryInfo != null) {
            AdInfo adInfo = new AdInfo(queryInfo, adConfig.adString);
            AdRequest adRequest = new AdRequest.Builder()
                    .setAdInfo(adInfo)
                    .build();
            doLoad(adRequest, adLoadAndShowCallback);
        } else {
            listener.handleError(AdErrors.queryNotFound(adConfig));
        }
    }

    /**
     * Subclasses run the load using the prepared request and the caller's callback.
     */
    public abstract void doLoad(AdRequest adRequest, LoadListener adLoadAndShowCallback);

}
