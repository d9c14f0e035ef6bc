// Stand-in for an internal interface of the Unity Ads SDK (its SCAR adapter's load listener, reached in this package): only the member the app code calls.
package com.ixvonix.lib;

public interface AdLoadListener {
    void onAdLoaded();
}
