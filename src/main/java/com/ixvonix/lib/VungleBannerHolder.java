/*
 * Keeps a weak reference to a Vungle banner adapter along with the banner it shows.
 * removeBannerView detaches the banner from its parent view, and cleanUp destroys the ad and
 * clears the field.
 */
package com.ixvonix.lib;

import android.util.Log;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.vungle.mediation.VungleBannerAdapter;
import com.vungle.warren.VungleBanner;

import java.lang.ref.WeakReference;

public final class VungleBannerHolder {

    /**
     * The weak reference lets the adapter be garbage collected while this holder is still alive.
     */
    public final WeakReference<VungleBannerAdapter> adapterRef;

    public VungleBanner banner;

    public VungleBannerHolder(@NonNull VungleBannerAdapter adapter) {
        adapterRef = new WeakReference<>(adapter);
    }

    public final void removeBannerView() {
        if (banner != null && banner.getParent() != null) {
            ((ViewGroup)banner.getParent()).removeView(banner);
        }
    }

    public final void cleanUp() {
        if (banner != null) {
            Log.d("eh4", "Vungle banner adapter cleanUp: destroyAd # " + banner.hashCode());
            banner.destroyAd();
            // Nulling the field turns a second cleanUp, or a later removeBannerView, into a no-op.
            banner = null;
        }
    }
}
