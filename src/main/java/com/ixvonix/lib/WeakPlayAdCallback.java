/*
 * Forwards Vungle play-ad events to a callback that is held only by a weak reference. Forwarding
 * happens only while the banner adapter is still reachable and reports a pending request. If the
 * callback or adapter has been collected, or no request is pending, the event is dropped. Errors
 * first remove the banner from VungleManager's active banners, before that check. The viewed,
 * creative-id and deprecated three-argument end events are ignored.
 */
package com.ixvonix.lib;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.vungle.mediation.VungleBannerAdapter;
import com.vungle.mediation.VungleManager;
import com.vungle.warren.PlayAdCallback;
import com.vungle.warren.error.VungleException;

import java.lang.ref.WeakReference;

public final class WeakPlayAdCallback implements PlayAdCallback {
    /**
     * Weak references mean this listener does not keep the callback or the adapter reachable.
     */
    public final WeakReference<PlayAdCallback> callbackRef;
    public final WeakReference<VungleBannerAdapter> adapterRef;
    /**
     * Held strongly and may be null; it is used only to remove the active banner on error.
     */
    public final VungleBannerHolder bannerAd;

    public WeakPlayAdCallback(@NonNull PlayAdCallback playAdCallback, @NonNull VungleBannerAdapter vungleBannerAdapter, @Nullable VungleBannerHolder vungleBannerHolder) {
        this.callbackRef = new WeakReference<>(playAdCallback);
        this.adapterRef = new WeakReference<>(vungleBannerAdapter);
        this.bannerAd = vungleBannerHolder;
    }

    @Override
    public final void onAdClick(String str) {
        VungleBannerAdapter vungleBannerAdapter;
        PlayAdCallback playAdCallback = this.callbackRef.get();
        WeakReference<VungleBannerAdapter> weakReference = this.adapterRef;
        // Each reference's get() is read once into a local, so the null check and the later call
        // use the same object even if the reference is cleared in between.
        if (playAdCallback == null || (vungleBannerAdapter = weakReference.get()) == null || !vungleBannerAdapter.isRequestPending()) {
            return;
        }
        playAdCallback.onAdClick(str);
    }

    @Override
    public final void onAdEnd(String str) {
        VungleBannerAdapter vungleBannerAdapter;
        PlayAdCallback playAdCallback = this.callbackRef.get();
        WeakReference<VungleBannerAdapter> weakReference = this.adapterRef;
        // Same gate as onAdClick: a missing callback, a collected adapter or no pending request
        // drops the event.
        if (playAdCallback == null || (vungleBannerAdapter = weakReference.get()) == null || !vungleBannerAdapter.isRequestPending()) {
            return;
        }
        playAdCallback.onAdEnd(str);
    }

    @Override
    public final void onAdLeftApplication(String str) {
        VungleBannerAdapter vungleBannerAdapter;
        PlayAdCallback playAdCallback = this.callbackRef.get();
        WeakReference<VungleBannerAdapter> weakReference = this.adapterRef;
        if (playAdCallback == null || (vungleBannerAdapter = weakReference.get()) == null || !vungleBannerAdapter.isRequestPending()) {
            return;
        }
        playAdCallback.onAdLeftApplication(str);
    }

    @Override
    public final void onAdRewarded(String str) {
        VungleBannerAdapter vungleBannerAdapter;
        PlayAdCallback playAdCallback = this.callbackRef.get();
        WeakReference<VungleBannerAdapter> weakReference = this.adapterRef;
        if (playAdCallback == null || (vungleBannerAdapter = weakReference.get()) == null || !vungleBannerAdapter.isRequestPending()) {
            return;
        }
        playAdCallback.onAdRewarded(str);
    }

    @Override
    public final void onAdStart(String str) {
        VungleBannerAdapter vungleBannerAdapter;
        PlayAdCallback playAdCallback = this.callbackRef.get();
        WeakReference<VungleBannerAdapter> weakReference = this.adapterRef;
        if (playAdCallback == null || (vungleBannerAdapter = weakReference.get()) == null || !vungleBannerAdapter.isRequestPending()) {
            return;
        }
        playAdCallback.onAdStart(str);
    }

    @Override
    public final void onError(String str, VungleException vungleException) {
        VungleBannerAdapter vungleBannerAdapter;
        // Runs before the gate, so the banner is unregistered even when the error itself is not
        // forwarded.
        VungleManager.getInstance().removeActiveBannerAd(str, this.bannerAd);
        PlayAdCallback playAdCallback = this.callbackRef.get();
        WeakReference<VungleBannerAdapter> weakReference = this.adapterRef;
        if (playAdCallback == null || (vungleBannerAdapter = weakReference.get()) == null || !vungleBannerAdapter.isRequestPending()) {
            return;
        }
        playAdCallback.onError(str, vungleException);
    }

    /**
     * Has no effect; only the single-argument onAdEnd forwards the end event.
     */
    @Override
    @Deprecated
    public final void onAdEnd(String str, boolean completed, boolean ctaClicked) {
    }

    /**
     * Never forwarded, whatever the adapter's state.
     */
    @Override
    public final void onAdViewed(String str) {
    }

    @Override
    public final void creativeId(String str) {
    }
}
