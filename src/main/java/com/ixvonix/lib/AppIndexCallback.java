/*
 * When the Graph request completes, logs an app-events message that the app index was sent,
 * ignoring the response.
 */
package com.ixvonix.lib;

import com.facebook.GraphRequest;

public final class AppIndexCallback implements GraphRequest.c {
    @Override
    public final void onCompleted(GraphResult response) {
        SdkLogger.log(LogBehavior.APP_EVENTS, 3, AppIndexingManager.getTag(), "App index sent to FB!");
    }
}
