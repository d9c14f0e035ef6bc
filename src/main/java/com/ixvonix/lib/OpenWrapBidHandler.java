/*
 * Handles the OpenWrap partner's bid result for a rewarded ad controller reached through the
 * listener. When the partner bid won, it records that bid, promotes the matching client-side bid
 * to winner, picks or builds a renderer and starts a VAST video player for the winning bid.
 * Otherwise it clears the recorded bid, builds an error message from the first reported error,
 * resets the controller's state and reports a 1002 failure. While no listener is set, a response
 * only clears extras.
 */
package com.ixvonix.lib;

import android.content.Context;
import android.content.MutableContextWrapper;

import androidx.annotation.Nullable;

import com.pubmatic.sdk.common.log.POBLog;
import com.pubmatic.sdk.common.models.POBAdResponse;
import com.coloring.book.festival.paint.by.numbers.R;
import com.ixvonix.lib.openwrap.AdError;
import com.ixvonix.lib.openwrap.AdRenderer;
import com.ixvonix.lib.openwrap.AdState;
import com.ixvonix.lib.openwrap.RewardedAdController;

import java.util.List;
import java.util.Map;

public final class OpenWrapBidHandler extends BidEventHandler {

    @Nullable
    public BidResponseListener listener;

    /**
     * The partner bid that won the last request, or null when no partner bid won.
     */
    @Nullable
    public NativeAdContent partnerBid;

    @Nullable
    public Map<String, Object> extras;

    @Override
    public final void onBidResponse(@Nullable NativeAdContent descriptor) {
        extras = null;
        BidResponseListener listener = this.listener;
        if (listener != null) {
            // A status of 1 means the partner bid won
            if (descriptor != null && descriptor.status == 1) {
                partnerBid = descriptor;

                String bidId = descriptor.id;
                RewardedAdController.BidderListener castedListstener = (RewardedAdController.BidderListener) listener;
                POBAdResponse<NativeAdContent> adResponse = castedListstener.this$0.adResponse;
                if (adResponse != null) {
                    // Looks up the partner's bid id in the client-side response. A match becomes
                    // the winning bid in a rebuilt response; otherwise the client-side winner
                    // stays.
                    NativeAdContent bid = adResponse.getBid(bidId);
                    if ( bid != null){
                        // Update client win with partner win
                        POBAdResponse.Builder builder = new POBAdResponse.Builder( castedListstener.this$0.adResponse ) ;
                        builder.updateWinningBid(bid);
                        castedListstener.this$0.adResponse = builder.build();
                    } else {
                        POBLog.debug("POBRewardedAd", "bidId is invalid in onOpenWrapPartnerWin(), rendering the client-side winning bid");
                    }
                }

                POBLog.debug("POBRewardedAd", "PartnerBidWin");

                // Read after the possible rebuild, so this is the partner-promoted bid when the
                // lookup matched.
                NativeAdContent winningBid = BiddingManager.getWinningBid(castedListstener.this$0.adResponse);
                RewardedAdController baseController = castedListstener.this$0;
                // With no winning bid or no request, the method ends without rendering and without
                // reporting a failure.
                if (winningBid != null && baseController.request != null) {
                    winningBid.hasWon = true;
                    AdUtils.setHasWon(winningBid.pairedBid, true);

                    // A paired bid drops any existing renderer, so the factory lookup below
                    // chooses one for this bid.
                    if (winningBid.pairedBid != null) {
                        castedListstener.this$0.request.getClass();
                        castedListstener.this$0.renderer = null;
                    }

                    if (baseController.renderer == null) {
                        BiddingManager biddingManager = baseController.biddingManager;
                        if (biddingManager != null) {
                            // Factories are looked up by the winning bid's partner name. A missing
                            // manager or factory leaves the renderer null for the fallback below.
                            RendererFactory<NativeAdContent> rendererFactory = biddingManager.getRendererFactory(winningBid.partnerName);
                            if (rendererFactory != null) {
                                baseController.renderer = rendererFactory.createRenderer(winningBid);
                            }
                        }
                    }

                    RewardedAdController baseController2 = castedListstener.this$0;

                    if (baseController2.renderer == null) {
                        // The default skip-alert texts come from string resources and are stored
                        // on the controller, so later fallbacks reuse them.
                        if (baseController2.skipAlertInfo == null) {
                            POBLog.info("POBRewardedAd", "Invalid value for skip alert. SDK will use default skip alert.");
                            baseController2.skipAlertInfo = new SkipAlertInfo(
                                    baseController2.context.getString(R.string.openwrap_skip_dialog_title),
                                    baseController2.context.getString(R.string.openwrap_skip_dialog_message),
                                    baseController2.context.getString(R.string.openwrap_skip_dialog_resume_btn),
                                    baseController2.context.getString(R.string.openwrap_skip_dialog_close_btn)
                                            );
                        }
                        // The fallback renderer is built from the application context, the bid's
                        // skip delay and the skip-alert texts.
                        baseController2.renderer = new RewardedAdRenderer(baseController2.context.getApplicationContext(),
                                        winningBid.getSkipDelay(),
                                        baseController2.skipAlertInfo
                        );
                    }

                    AdRenderer adRenderer = castedListstener.this$0.renderer;

                    RewardedAdController.RenderListener renderListener = castedListstener.this$0.new RenderListener();
                    // The steps below require the renderer to be a RewardedAdRenderer, because it
                    // is cast without a check.
                    RewardedAdRenderer videoRenderer = (RewardedAdRenderer)adRenderer;
                    videoRenderer.listener = renderListener;
                    POBLog.debug("POBRewardedAdRenderer", "Rendering onStart");
                    videoRenderer.bid = winningBid;
                    Context context1 = videoRenderer.context;
                    // The skip delay is captured from the renderer and later copied onto the inner
                    // VideoRenderer.
                    int i = videoRenderer.skipDelay;
                    // The factory method is static; it is called through a null reference of its type
                    VastPlayerConfig vastConfig = ((VastPlayerConfig.Factory) null).create( winningBid.videoConfig, true, true, false , "interstitial");
                    int requestCode = VastPlayer.REQUEST_CODE;
                    final VastPlayer vastPlayer = new VastPlayer(new MutableContextWrapper(context1.getApplicationContext()),  vastConfig  );

                    vastPlayer.setDeviceInfo(SdkServices.getDeviceInfo(context1.getApplicationContext()));
                    vastPlayer.setMaxWrapperThreshold(3);
                    vastPlayer.setPlacementType("interstitial");
                    vastPlayer.setLinearity(VastPlayer.Linearity.LINEAR);

                    vastPlayer.setEnableLearnMoreButton(false);

                    vastPlayer.setAutoClickTrackingEnabled(winningBid.autoClickTrackingEnabled);

                    PlayerController playerController = new PlayerController(vastPlayer);
                    boolean skippable = true;
                    // Skipping is always enabled for this player.
                    vastPlayer.setSkipabilityEnabled(skippable);
                    vastPlayer.setEndCardSize(AdUtils.getEndCardSize(context1));

                    VideoRenderer vr = new VideoRenderer(vastPlayer,  playerController,  "interstitial");

                    vr.skipDelay = i;
                    SdkServices.getInstance().getClass();
                    vr.measurement = MeasurementFactory.create();
                    vr.isRewarded = true;

                    // The RewardedAdRenderer keeps the inner renderer and is set as its video, ad
                    // and event listener before render is called, so playback callbacks come back
                    // to it.
                    videoRenderer.playerRenderer = vr;
                    // Without ad markup nothing is played; the failure goes to the controller's
                    // RenderListener as error 1009.
                    if (winningBid.adMarkup != null) {
                        vr.setVideoListener(videoRenderer);
                        VideoRenderer vr1 = videoRenderer.playerRenderer;
                        vr1.adListener = videoRenderer;
                        vr1.eventListener = videoRenderer;
                        vr1.render(winningBid);
                    } else {
                        final AdRendererListener rendererListener = videoRenderer.listener;
                        // If the renderer has no listener, a bid without markup is dropped
                        // silently.
                        if (rendererListener != null) {
                            AdError exception1 = new AdError( 1009, "Rendering failed for descriptor: " + winningBid);
                            ((RewardedAdController.RenderListener) rendererListener) . onRenderFailed(exception1);
                        }
                    }
                }
            } else {
                partnerBid = null;

                // In case of error code, passing error to base controller
                String error = null;
                if (descriptor != null) {
                    final List<NativeAdContent.ErrorInfo> me
                            = descriptor.errors;
                    // Only the first error entry is used. For example, code 1001 with message "No
                    // bid" yields "OpenWrap error code 1001 - No bid".
                    if (me != null && me.size() > 0) {
                        NativeAdContent.ErrorInfo errorObj = me.get(0);
                        if (errorObj != null) {
                            error = StringUtils.newBuilder("OpenWrap error code ").append(errorObj.code).append(" - ").append(errorObj.message).toString();
                        }
                    }
                }

                // This fallback covers a null descriptor, a null or empty error list and a null
                // first entry.
                if (error == null) {
                    error = "No Ads available for this request";
                }

                AdError adError = new AdError(1002, error);
                RewardedAdController baseController = ((RewardedAdController.BidderListener) this.listener).this$0;
                // The state is reset before notifyFailure runs, so the controller is already in
                // DEFAULT when the failure is reported.
                baseController.adState = AdState.DEFAULT;
                baseController.notifyFailure(adError);
            }
        }
    }
}
