/*
 * Creates renderers for one ad flow from a stored Context and bidder: a plain renderer, a
 * skippable renderer and a native renderer. Each is keyed by the ad ID of the content it is given.
 * The skip alert text is built from string resources on the first skippable request and reused
 * after that.
 */
package com.ixvonix.lib;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.pubmatic.sdk.common.log.POBLog;
import com.coloring.book.festival.paint.by.numbers.R;

public final class OpenWrapPartnerInstantiator implements PartnerInstantiator<NativeAdContent> {

    @NonNull
    public final Bidder<NativeAdContent> bidder;

    @NonNull
    public final Context context;

    /**
     * Public and nullable: a value set before createSkipPartner is used as is, otherwise the
     * default is filled in once.
     */
    @Nullable
    public SkipAlertInfo skipAlert;

    public OpenWrapPartnerInstantiator(@NonNull Context context, @NonNull OpenWrapBidder bidder) {
        // The constructor takes an OpenWrapBidder, so getBidder returns that same instance typed
        // as a Bidder.
        this.bidder = bidder;
        this.context = context;
    }

    @Override
    @Nullable
    public final void destroy() {
    }

    @Override
    @Nullable
    public final Bidder<NativeAdContent> getBidder() {
        return this.bidder;
    }

    @Override
    @Nullable
    public final AdRenderer createAdapterPartner(@Nullable NativeAdContent nativeAdContent) {
        Context context = this.context;
        // The content must be non-null here, since its ad ID is read directly.
        int adId = nativeAdContent.getAdId();
        // The renderer gets the application Context, while its view provider keeps the Context
        // passed to the constructor.
        return new AdRenderer(context.getApplicationContext(), new AdViewProvider(context, adId));
    }

    @Override
    @Nullable
    public final SkippableAdRenderer createSkipPartner(@Nullable NativeAdContent nativeAdContent) {
        if (this.skipAlert == null) {
            POBLog.info("POBOWPartnerInstantiator", "Invalid value for skip alert. SDK will use default skip alert.");
            // Title, message, resume label and close label come from string resources, in that
            // order.
            this.skipAlert = new SkipAlertInfo(this.context.getString(R.string.openwrap_skip_dialog_title), this.context.getString(R.string.openwrap_skip_dialog_message), this.context.getString(R.string.openwrap_skip_dialog_resume_btn), this.context.getString(R.string.openwrap_skip_dialog_close_btn));
        }
        return new SkippableAdRenderer(this.context, nativeAdContent.getAdId(), this.skipAlert);
    }

    @Override
    @Nullable
    public final NativeAdRenderer createNativePartner(@Nullable AdContent adContent) {
        // The cast assumes native content; any other AdContent subtype throws ClassCastException.
        NativeAdContent nativeAdContent = (NativeAdContent) adContent;
        Context context = this.context;
        int adId = nativeAdContent.getAdId();
        return new NativeAdRenderer(new NativeAdViewProvider(context, adId));
    }
}
