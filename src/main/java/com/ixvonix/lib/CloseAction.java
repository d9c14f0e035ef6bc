/*
 * Bridge command named "close" that casts the controller to the MRAID controller type and calls
 * its g method; it returns no result and is never optional.
 */
package com.ixvonix.lib;

import androidx.annotation.Nullable;

import org.json.JSONObject;

public final class CloseAction implements BridgeCommand {
    @Override
    @Nullable
    public final CommandResult process(JSONObject jSONObject, BridgeController controller, boolean flag) {
        ((com.pubmatic.sdk.webrendering.mraid.e) controller).g();
        return null;
    }

    @Override
    public final String getName() {
        return "close";
    }

    @Override
    public final boolean isOptional() {
        return false;
    }
}
