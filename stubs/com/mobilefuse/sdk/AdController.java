// Stand-in for an internal class of the MobileFuse SDK: only the members the app code calls, doing no SDK work.
package com.mobilefuse.sdk;

import java.util.Map;

public class AdController implements AdLifecycleEventListener {
    @Override
    public void onAdLifecycleEvent(AdLifecycleEvent event, ExtendedAdType adType, Map<String, String> extras) {
    }
}
