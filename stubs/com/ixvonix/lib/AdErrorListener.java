// Stand-in for an internal class of the Unity Ads SDK (its SCAR error handler, reached in this package): only the members the app code calls, doing no SDK work.
package com.ixvonix.lib;

public interface AdErrorListener {
    void handleError(AdErrors error);
}
