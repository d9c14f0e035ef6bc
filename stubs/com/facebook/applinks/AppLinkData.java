// Stand-in for Facebook app links (com.facebook.applinks): there is never a deferred app link.
package com.facebook.applinks;

import android.content.Context;

import com.facebook.FacebookSdk;

public class AppLinkData {
    public interface CompletionHandler {
        void onDeferredAppLinkDataFetched(AppLinkData appLinkData);
    }

    public static void fetchDeferredAppLinkData(Context context, CompletionHandler handler) {
        FacebookSdk.sdkInitialize(context);
        FacebookSdk.getExecutor().execute(() -> handler.onDeferredAppLinkDataFetched(null));
    }
}
