// Stand-in for the Facebook SDK's GraphResponse as the batch callback reads it (R8 moved it into this package): its error and JSON body.
package com.ixvonix.lib;

import org.json.JSONObject;

public class GraphApiResponse {
    public final Object error;
    public final JSONObject jsonObject;

    public GraphApiResponse(Object error, JSONObject jsonObject) {
        this.error = error;
        this.jsonObject = jsonObject;
    }
}
