// Stand-in for an internal class of the PubNative HyBid SDK: only the members the app code calls; dismiss() finishes the activity.
package net.pubnative.lite.sdk.rewarded.activity;

import android.app.Activity;

public class HyBidRewardedActivity extends Activity {
    public void dismiss() {
        finish();
    }
}
