// Stand-in for an internal class of the PubMatic OpenWrap SDK: only the members the app code calls, doing no SDK work.
package com.pubmatic.sdk.webrendering.mraid;

public class e implements com.ixvonix.lib.BridgeController {
    public void g() {
    }
}
