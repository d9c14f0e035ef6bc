// Stand-in for an internal class of the PubMatic OpenWrap SDK (its rewarded ad, which the first commit names RewardedAdController like the app's own MAX controller, hence this package): the state the OpenWrap bid handler reads and sets; no SDK work.
package com.ixvonix.lib.openwrap;

import android.content.Context;

import com.ixvonix.lib.BidResponseListener;
import com.ixvonix.lib.BiddingManager;
import com.ixvonix.lib.NativeAdContent;
import com.ixvonix.lib.AdRendererListener;
import com.ixvonix.lib.SkipAlertInfo;
import com.pubmatic.sdk.common.models.POBAdResponse;

public class RewardedAdController {
    public final Context context;
    public POBAdResponse<NativeAdContent> adResponse;
    public Object request;
    public AdRenderer renderer;
    public BiddingManager biddingManager;
    public SkipAlertInfo skipAlertInfo;
    public AdState adState = AdState.DEFAULT;
    public AdError lastError;

    public RewardedAdController(Context context) {
        this.context = context;
    }

    /** Keeps the error as the last one. */
    public void notifyFailure(AdError error) {
        lastError = error;
    }

    /** The ad's bidder listener; the field keeps the name R8 left on the ad it belongs to. */
    public static class BidderListener implements BidResponseListener {
        public final RewardedAdController this$0;

        public BidderListener(RewardedAdController ad) {
            this.this$0 = ad;
        }
    }

    /** The ad's renderer listener: a render failure is a failure of the ad. */
    public class RenderListener implements AdRendererListener {
        public void onRenderFailed(AdError error) {
            adState = AdState.DEFAULT;
            notifyFailure(error);
        }
    }
}
