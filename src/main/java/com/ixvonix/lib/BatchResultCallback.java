/*
 * Handles the reply to a batched request: when it has no error and a true "success" flag, it
 * notifies once per queued request, in list order, using each request's event name.
 */
package com.ixvonix.lib;

import com.facebook.GraphRequest;

import java.util.ArrayList;

import org.json.JSONException;

public final class BatchResultCallback implements GraphRequest.Callback {

    public final ArrayList requests;

    public BatchResultCallback(ArrayList requests) {
        this.requests = requests;
    }

    @Override
    public final void onCompleted(GraphApiResponse response) {
        try {
            // A missing or non-boolean "success" value throws JSONException before the loop
            // starts, so no event is notified.
            if (response.error == null && response.jsonObject.getBoolean("success")) {
                for (int i = 0; requests.size() > i; i++) {
                    // The list is untyped, so any element that is not an EventRequest throws
                    // ClassCastException.
                    EventRequest req = (EventRequest) requests.get(i);
                    EventNotifier.notifyEvent(req.eventName);
                }
            }
        } catch (JSONException e) {
            // a malformed response is ignored
            return;
        }
    }
}
