// Stand-in for the Facebook SDK's GraphRequest (obfuscated names kept as the app calls them): no network here, so a response carries no JSON.
package com.facebook;

import android.os.Bundle;

import com.ixvonix.lib.GraphApiResponse;
import com.ixvonix.lib.GraphResult;

import org.json.JSONObject;

public class GraphRequest {
    public final String graphPath;
    public boolean i;
    public Bundle e;

    public GraphRequest(String graphPath) {
        this.graphPath = graphPath;
    }

    /** A request for the graph path. */
    public static GraphRequest m(String graphPath) {
        return new GraphRequest(graphPath);
    }

    /** Runs the request: with no network its response has no JSON body. */
    public Response d() {
        return new Response(null);
    }

    public static final class Response {
        public final JSONObject b_3;

        public Response(JSONObject json) {
            this.b_3 = json;
        }
    }

    public interface c {
        void onCompleted(GraphResult response);
    }

    public interface Callback {
        void onCompleted(GraphApiResponse response);
    }
}
