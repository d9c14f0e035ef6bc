/*
 * Runs one of many small deferred tasks chosen by an integer. The constructor stores a kind and a
 * target object, and run() casts the target to the type that kind expects and acts on it once.
 * Kind and target must be paired correctly, because a mismatched pair only fails, with
 * ClassCastException, when run() is reached. Kinds 0 to 24 each have a branch, and every other
 * value falls to the default. Most branches call into imported library classes. Kinds 11 to 17
 * start the app's init coroutine, animate a reward notice, show a toast, stop a preview, release a
 * loading screen, scroll a list or tick a slider.
 */
package com.ixvonix.lib;

import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.app.Activity;
import android.view.View;
import android.view.animation.LinearInterpolator;

import androidx.constraintlayout.helper.widget.Carousel;
import androidx.recyclerview.widget.RecyclerView;

import com.coloring.book.festival.paint.by.numbers.R;
import com.inmobi.ads.controllers.a$f;
import com.mobilefuse.sdk.AdRendererContainer;
import com.mobilefuse.sdk.MobileFuseBannerAd;
import com.mobilefuse.sdk.MobileFuseOmniAd;
import com.mobilefuse.sdk.internal.AdRefresher;
import com.norsalix.art.PaintingApplication;
import com.norsalix.art.AppInitCoroutine;
import com.norsalix.art.activity.PaintingTaskActivity;
import com.norsalix.art.activity.RewardNotifyAnimatorListener;
import com.norsalix.art.model.LoadingAnimationItem;
import com.norsalix.art.view.AutoScrollRecyclerView;
import com.norsalix.art.view.RewardNotifyView;
import com.smaato.sdk.core.linkhandler.LinkHandler;
import com.smaato.sdk.core.locationaware.LocationAwareGdprImpl;
import com.smaato.sdk.core.util.appbackground.AppBackgroundAwareScheduler;
import com.smaato.sdk.richmedia.mraid.interactor.MraidInteractor;
import com.smaato.sdk.video.vast.widget.element.VastElementView;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.Dispatchers;
import net.pubnative.lite.sdk.location.HyBidLocationManager;
import net.pubnative.lite.sdk.views.PNAPIContentInfoView;
import net.pubnative.lite.sdk.vpaid.helpers.FileLoader;

public final class DeferredAction implements Runnable {
    /**
     * Picks the branch that run() takes. It is fixed at construction, so one instance always
     * performs the same task however often it is posted.
     */
    public final int kind;
    /**
     * The object the chosen branch works on. Its runtime type must match the cast in that branch.
     */
    public final Object target;

    public DeferredAction(Object obj, int i) {
        this.kind = i;
        this.target = obj;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.kind) {
            case 0:
                ((Carousel) this.target).refresh();
                return;
            case 1:
                // Kinds 1 to 10 pass the target to a static helper method. Nothing is returned or
                // checked here, so any exception comes straight out of that helper.
                a$f.b((com.inmobi.ads.controllers.a) this.target);
                return;
            case 2:
                com.inmobi.ads.controllers.d.z((com.inmobi.ads.controllers.d) this.target);
                return;
            case 3:
                com.inmobi.media.n6.a((com.inmobi.media.n6) this.target);
                return;
            case 4:
                com.inmobi.media.q6.e((com.inmobi.media.q6) this.target);
                return;
            case 5:
                com.inmobi.media.v2.a((com.inmobi.media.v2) this.target);
                return;
            case 6:
                com.inmobi.media.yb.a((com.inmobi.media.yb) this.target);
                return;
            case 7:
                AdRendererContainer.a((AdRendererContainer) this.target);
                return;
            case 8:
                MobileFuseBannerAd.c((MobileFuseBannerAd) this.target);
                return;
            case 9:
                MobileFuseOmniAd.a((MobileFuseOmniAd) this.target);
                return;
            case 10:
                AdRefresher.a((AdRefresher) this.target);
                return;
            case 11:
                PaintingApplication paintingApplication = (PaintingApplication) this.target;
                PaintingApplication.AppUtils appUtils = PaintingApplication.AppUtils;
                Intrinsics.checkNotNullParameter(paintingApplication, "this$0");
                // Starts the app's init coroutine in a new scope on the IO dispatcher, so the work
                // runs off the calling thread. run() returns without waiting for it.
                CoroutineLauncher.launch(CoroutineScopeKt.CoroutineScope(Dispatchers.getIO()), null, new AppInitCoroutine(paintingApplication, null), 3);
                return;
            case 12:
                PaintingTaskActivity paintingTaskActivity = (PaintingTaskActivity) this.target;
                List<TaskItem> list = PaintingTaskActivity.hintAdLocations;
                Intrinsics.checkNotNullParameter(paintingTaskActivity, "this$0");
                View view = paintingTaskActivity.rewardNotifyView;
                // Each lateinit view field is checked before use. An unset field throws
                // UninitializedPropertyAccessException naming the property, not a bare
                // NullPointerException.
                if (view == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("rewardNotifyView");
                    throw null;
                }
                // A width of zero means the notice has not been laid out yet. In that case the
                // animation is skipped: the notice is hidden, the pending reward flag is cleared
                // and the hint count is refreshed directly. Returning here also keeps the later
                // width ratio from becoming an infinite scale.
                if (view.getWidth() == 0) {
                    View view2 = paintingTaskActivity.rewardNotifyView;
                    if (view2 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("rewardNotifyView");
                        throw null;
                    }
                    view2.setVisibility(8);
                    paintingTaskActivity.makeRewardReceived = false;
                    paintingTaskActivity.updateHintRewardCount();
                    return;
                }
                View view3 = paintingTaskActivity.hintView;
                if (view3 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("hintView");
                    throw null;
                }
                float x = view3.getX();
                View view4 = paintingTaskActivity.hintView;
                if (view4 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("hintView");
                    throw null;
                }
                // Horizontal center of the hint view. The half width uses integer division, so a
                // width of 41 adds 20, not 20.5. The other three centers are computed the same
                // way.
                float width = (view4.getWidth() / 2) + x;
                View view5 = paintingTaskActivity.hintView;
                if (view5 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("hintView");
                    throw null;
                }
                float y = view5.getY();
                View view6 = paintingTaskActivity.hintView;
                if (view6 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("hintView");
                    throw null;
                }
                float height = (view6.getHeight() / 2) + y;
                View view7 = paintingTaskActivity.rewardNotifyView;
                if (view7 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("rewardNotifyView");
                    throw null;
                }
                float x2 = view7.getX();
                View view8 = paintingTaskActivity.rewardNotifyView;
                if (view8 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("rewardNotifyView");
                    throw null;
                }
                float width2 = x2 + (view8.getWidth() / 2);
                View view9 = paintingTaskActivity.rewardNotifyView;
                if (view9 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("rewardNotifyView");
                    throw null;
                }
                float y2 = view9.getY();
                View view10 = paintingTaskActivity.rewardNotifyView;
                if (view10 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("rewardNotifyView");
                    throw null;
                }
                float height2 = (view10.getHeight() / 2) + y2;
                // These translations move the notice's center onto the hint's center, provided the
                // notice starts with no translation. Example: a hint at x 100 with width 40 has
                // center 120, and a notice at x 300 with width 200 has center 400, so f is -280. A
                // hint at y 200 with height 60 (center 230) and a notice at y 500 with height 100
                // (center 550) give f2 of -320.
                float f = width - width2;
                float f2 = height - height2;
                View view11 = paintingTaskActivity.hintView;
                if (view11 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("hintView");
                    throw null;
                }
                float width3 = view11.getWidth();
                RewardNotifyView rewardNotifyView = paintingTaskActivity.rewardNotifyView;
                if (rewardNotifyView == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("rewardNotifyView");
                    throw null;
                }
                // Both axes use this width ratio, so the notice keeps its proportions and ends as
                // wide as the hint. For example, 40 / 200 gives a scale of 0.2. The height ratio
                // is never used.
                float width4 = width3 / rewardNotifyView.getWidth();
                RewardNotifyView rewardNotifyView2 = paintingTaskActivity.rewardNotifyView;
                if (rewardNotifyView2 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("rewardNotifyView");
                    throw null;
                }
                // Over 500 ms at a constant rate, the notice fades to transparent while sliding
                // onto the hint and shrinking, and it plays once. RewardNotifyAnimatorListener
                // receives the animation's lifecycle callbacks.
                ObjectAnimator ofPropertyValuesHolder = ObjectAnimator.ofPropertyValuesHolder(rewardNotifyView2, PropertyValuesHolder.ofFloat(View.ALPHA, 0.0f), PropertyValuesHolder.ofFloat(View.TRANSLATION_X, f), PropertyValuesHolder.ofFloat(View.TRANSLATION_Y, f2), PropertyValuesHolder.ofFloat(View.SCALE_X, width4), PropertyValuesHolder.ofFloat(View.SCALE_Y, width4));
                ofPropertyValuesHolder.setRepeatCount(0);
                ofPropertyValuesHolder.setDuration(500);
                ofPropertyValuesHolder.setInterpolator(new LinearInterpolator());
                ofPropertyValuesHolder.addListener(new RewardNotifyAnimatorListener(paintingTaskActivity));
                ofPropertyValuesHolder.start();
                return;
            case 13:
                Activity activity = (Activity) this.target;
                // Uses the target activity as the context for the share-failure message.
                ToastHelper.Companion.makeText(activity, R.string.toast_message_share_fail, 0).show();
                return;
            case 14:
                TaskDetailDialogFragment taskManager = (TaskDetailDialogFragment) this.target;
                Intrinsics.checkNotNullParameter(taskManager, "this$0");
                List<TaskItem> taskItems = TaskDetailDialogFragment.myWorkContinueLocations;
                taskManager.stopPreview();
                return;
            case 15:
                LoadingAnimationItem loadingAnimationItem = (LoadingAnimationItem) this.target;
                Intrinsics.checkNotNullParameter(loadingAnimationItem, "$loadingAnimationItem");
                // The flag is set before the listener runs, so the listener already sees that
                // hiding is allowed. Clearing the listener afterwards means a second run of this
                // branch calls nothing.
                loadingAnimationItem.setCanHideLoading(true);
                Function0<Unit> hideLoadingListener = loadingAnimationItem.getHideLoadingListener();
                if (hideLoadingListener != null) {
                    hideLoadingListener.invoke();
                }
                loadingAnimationItem.setHideLoadingListener(null);
                return;
            case 16:
                AutoScrollRecyclerView autoScrollRecyclerView = (AutoScrollRecyclerView) this.target;
                int scrollValue = Constants.value;
                Intrinsics.checkNotNullParameter(autoScrollRecyclerView, "this$0");
                RecyclerView.Adapter adapter = autoScrollRecyclerView.getAdapter();
                // A null adapter counts as zero items, so a list that is empty or has no adapter
                // does not scroll.
                if ((adapter == null ? 0 : adapter.getItemCount()) > 0) {
                    // Scrolls right by one full view width over 4000 ms at a constant speed.
                    autoScrollRecyclerView.smoothScrollBy(autoScrollRecyclerView.getWidth(), 0, new LinearInterpolator(), 4000);
                    return;
                }
                return;
            case 17:
                SliderAdapter.SliderHolder sliderHolder = (SliderAdapter.SliderHolder) this.target;
                int holderValue = SliderAdapter.SliderHolder.value;
                Intrinsics.checkNotNullParameter(sliderHolder, "this$0");
                sliderHolder.onTick();
                return;
            case 18:
                // Kinds 18, 20, 22 and 23 again pass the target to a static helper, and 18 casts
                // it only to Runnable. Kinds 19, 21 and 24 call a named method on the target
                // directly.
                LinkHandler.d((Runnable) this.target);
                return;
            case 19:
                ((LocationAwareGdprImpl) this.target).checkConsentCountry();
                return;
            case 20:
                AppBackgroundAwareScheduler.a((AppBackgroundAwareScheduler) this.target);
                return;
            case 21:
                ((MraidInteractor) this.target).handleVisibilityParamsCheck();
                return;
            case 22:
                VastElementView.b((VastElementView) this.target);
                return;
            case 23:
                HyBidLocationManager.a((HyBidLocationManager) this.target);
                return;
            case 24:
                ((PNAPIContentInfoView) this.target).closeLayout();
                return;
            // Any kind not listed above, including negatives and values over 24, lands here, and
            // its target must be a FileLoader.
            default:
                FileLoader.c((FileLoader) this.target);
                return;
        }
    }
}
