/*
 * Packs a callback kind and two captured objects into one Runnable, so it can be posted to a
 * thread or handler and later routed by kind. Most kinds cast the two objects and forward them to
 * a static method of another class. A few carry their own logic: merging an availability result
 * into a set provider, completing a messaging-token task, showing a preview frame, and loading a
 * gift preview with Glide. Callers must pair each kind with objects of the types its case casts
 * to, or run fails with a ClassCastException.
 */
package com.ixvonix.lib;

import android.app.Application;
import android.graphics.Bitmap;

import androidx.appcompat.widget.AppCompatImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.chartboost.sdk.ads.Banner;
import com.chartboost.sdk.callbacks.BannerCallback;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.firebase.messaging.FirebaseMessaging;
import com.inmobi.sdk.InMobiSdk;
import com.inmobi.sdk.SdkInitializationListener;
import com.mobilefuse.sdk.MobileFuseOmniAd;
import com.norsalix.art.activity.TaskFinishedWithRecommendListActivity;
import com.smaato.sdk.core.mvvm.repository.SmaatoSdkRepository;
import com.smaato.sdk.core.util.fi.Consumer;
import com.smaato.sdk.rewarded.EventListener;
import com.smaato.sdk.rewarded.RewardedRequestError;
import com.smaato.sdk.rewarded.viewmodel.RewardedAdEventListenerNotifications;
import com.unity3d.services.ads.operation.show.ShowOperationState;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;
import net.pubnative.lite.sdk.viewability.ViewabilityManager;

public final class CallbackDispatcher implements Runnable {
    /**
     * Selects the switch branch in run. Any value outside 0 to 12 goes to the default branch.
     */
    public final int kind;
    public final Object first;
    public final Object second;

    public CallbackDispatcher(int i, Object obj, Object obj2) {
        this.kind = i;
        this.first = obj;
        this.second = obj2;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            // Kinds 0, 3 to 7 and 10 to 12 only cast first and second to that case's types and
            // hand them to another class's static method.
            case 0:
                com.chartboost.sdk.impl.o0.d((BannerCallback) this.first, (Banner) this.second);
                return;
            case 1:
                MergedSetProvider mergedSetProvider = (MergedSetProvider) this.first;
                AvailabilityResult availabilityResult = (AvailabilityResult) this.second;
                // The lock makes the check of resolved and the add into either collection one step
                // for all code that locks the same provider. Until resolved is set, results wait
                // in pending; after that their values go straight into resolved.
                synchronized (mergedSetProvider) {
                    if (mergedSetProvider.resolved == null) {
                        mergedSetProvider.pending.add(availabilityResult);
                    } else {
                        mergedSetProvider.resolved.add(availabilityResult.get());
                    }
                }
                return;
            case 2:
                FirebaseMessaging firebaseMessaging = (FirebaseMessaging) this.first;
                TaskCompletionSource taskCompletionSource = (TaskCompletionSource) this.second;
                try {
                    // An exception from the token call is passed to the completion source, so the
                    // waiting Task fails instead of the exception escaping the runnable.
                    taskCompletionSource.setResult(firebaseMessaging.a());
                    return;
                } catch (Exception e) {
                    taskCompletionSource.setException(e);
                    return;
                }
            case 3:
                com.inmobi.ads.controllers.e.v((com.inmobi.ads.controllers.e) this.first, (com.inmobi.media.bb) this.second);
                return;
            case 4:
                com.inmobi.media.kb.a((com.inmobi.media.kb) this.first, this.second);
                return;
            case 5:
                com.inmobi.media.w9.a((com.inmobi.media.w9) this.first, (String) this.second);
                return;
            case 6:
                InMobiSdk.c((SdkInitializationListener) this.first, (String) this.second);
                return;
            case 7:
                MobileFuseOmniAd.i((MobileFuseOmniAd) this.first, (MobileFuseOmniAd.Position) this.second);
                return;
            case 8:
                Bitmap bitmap = (Bitmap) this.first;
                TaskFinishedWithRecommendListActivity taskFinishedWithRecommendListActivity = (TaskFinishedWithRecommendListActivity) this.second;
                Intrinsics.checkNotNullParameter(taskFinishedWithRecommendListActivity, "this$0");
                // A null or recycled bitmap, or a preview that is no longer playing, stops the
                // animation instead of showing a frame.
                if (bitmap == null || bitmap.isRecycled() || !taskFinishedWithRecommendListActivity.isPreviewPlaying()) {
                    taskFinishedWithRecommendListActivity.stopPreviewAnimation();
                    return;
                }
                AppCompatImageView appCompatImageView = taskFinishedWithRecommendListActivity.getIvPreviewAnimation();
                // With no image view the frame is dropped.
                if (appCompatImageView != null) {
                    appCompatImageView.setImageBitmap(bitmap);
                    return;
                }
                return;
            case 9:
                GiftListAdapter.GiftViewHolder viewHolder = (GiftListAdapter.GiftViewHolder) this.first;
                String str = (String) this.second;
                Intrinsics.checkNotNullParameter(viewHolder, "this$0");
                Intrinsics.checkNotNullParameter(str, "$uri");
                // Glide is only started while the view's context is alive, since Glide rejects
                // loads for a destroyed activity.
                if (ActivityUtils.isAlive(viewHolder.ivGiftPreview.getContext())) {
                    RequestBuilder load = Glide.with(viewHolder.ivGiftPreview.getContext()).load(str);
                    Intrinsics.checkNotNullExpressionValue(load, "with(ivGiftPreview.conte…               .load(uri)");
                    // Before layout the width is 0, so no override is set and Glide sizes the
                    // image from the view itself.
                    if (viewHolder.ivGiftPreview.getWidth() > 0) {
                        // Width is capped at 512 px and the height equals it. A 720 px view
                        // requests 512 x 512, and a 300 px view requests 300 x 300.
                        int min = Math.min(viewHolder.ivGiftPreview.getWidth(), 512);
                        load = (RequestBuilder) load.override(min, (int) (min * 1.0f));
                    }
                    load.into(viewHolder.ivGiftPreview);
                    return;
                }
                return;
            case 10:
                SmaatoSdkRepository.e((Consumer) this.first, (Exception) this.second);
                return;
            case 11:
                RewardedAdEventListenerNotifications.h((EventListener) this.first, (RewardedRequestError) this.second);
                return;
            case 12:
                ShowOperationState.b((ShowOperationState) this.first, (String) this.second);
                return;
            // Every kind not matched above lands here, not only 13, and casts to
            // ViewabilityManager and Application.
            default:
                ViewabilityManager.a((ViewabilityManager) this.first, (Application) this.second);
                return;
        }
    }
}
