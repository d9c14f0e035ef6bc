package com.ixvonix.lib;

import android.os.Bundle;

import com.facebook.FacebookSdk;
import com.facebook.GraphRequest;

import org.json.JSONObject;

/**
 * When run, requests the app's monitoring_config field through a GraphRequest for the application
 * id and passes any JSON result to MonitoringConfig.apply. CrashGuard can skip the run, and it
 * receives any Throwable raised.
 */
public final class MonitoringConfigFetcher implements Runnable {
    @Override
    public final void run() {
        // Returns before any request is built when CrashGuard reports this instance as crashing.
        if (CrashGuard.isCrashing(this)) {
            return;
        }
        try {
            final Bundle parameters = new Bundle();
            parameters.putString("fields", "monitoring_config");
            final GraphRequest request = GraphRequest.m(FacebookSdk.getApplicationId());
            request.i = true;
            request.e = parameters;
            final JSONObject jsonObject = request.d().b_3;
            // A null JSON result leaves apply uncalled.
            if (jsonObject != null) {
                MonitoringConfig.apply(jsonObject);
            }
        } catch (Throwable t) {
            CrashGuard.handle(this, t);
        }
    }
}
