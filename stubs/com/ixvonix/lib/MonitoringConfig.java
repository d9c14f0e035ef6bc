// Stand-in for the Facebook SDK's monitoring config (R8 moved it into this package): keeps the last config applied.
package com.ixvonix.lib;

import org.json.JSONObject;

public final class MonitoringConfig {
    public static volatile JSONObject current;

    public static void apply(JSONObject config) {
        current = config;
    }
}
