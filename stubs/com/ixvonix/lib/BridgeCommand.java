// Stand-in for an internal class of the PubMatic OpenWrap SDK (its MRAID bridge command, reached in this package): only the members the app code calls, doing no SDK work.
package com.ixvonix.lib;

import org.json.JSONObject;

public interface BridgeCommand {
    CommandResult process(JSONObject params, BridgeController controller, boolean userInteracted);

    String getName();

    boolean isOptional();
}
