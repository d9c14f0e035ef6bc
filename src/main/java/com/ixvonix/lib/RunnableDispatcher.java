/*
 * Bundles many short deferred tasks into one Runnable, so each posting site passes an owner object
 * and an action number instead of its own class. When run() executes, it switches on the action,
 * casts the owner to the type that case expects, performs one call or a few steps on it, and
 * returns. Nothing is kept between runs. Most cases hand the owner to a static method of an ad or
 * player library type. The rest hide progress or collect views, finish an activity, reload a list,
 * show a toast or paint a title gradient.
 */
package com.ixvonix.lib;

import android.app.Activity;
import android.content.Context;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.widget.ContentLoadingProgressBar;

import com.airbnb.lottie.LottieAnimationView;
import com.coloring.book.festival.paint.by.numbers.R;
import com.mobilefuse.sdk.AdmCacheMonitor;
import com.mobilefuse.sdk.vast.VastAdRenderer;
import com.norsalix.art.activity.DiamondRewardFinishActivity;
import com.norsalix.art.activity.PaintingTaskListActivity;
import com.norsalix.art.activity.TaskFinishedWithRecommendListActivity;
import com.norsalix.art.activity.fragment.PaintingTaskListFragment;
import com.norsalix.art.view.ItemClickCollectView;
import com.smaato.sdk.core.openmeasurement.OMVideoViewabilityTracker;
import com.smaato.sdk.rewarded.view.RewardedAdDelegate;
import com.unity3d.services.ads.operation.show.ShowOperationState;

import kotlin.jvm.internal.Intrinsics;
import net.pubnative.lite.sdk.vpaid.protocol.BridgeEventHandler;

// Shared runnable; the action number selects which deferred task runs on the owner.
public final class RunnableDispatcher implements Runnable {
    /**
     * Selects the case in run() and is fixed at construction, so one instance always performs the
     * same task. Values 0 through 20 each have their own case, and any other value, negative ones
     * included, takes the default branch.
     */
    public final int action;
    /**
     * Target of the task, whose runtime type must match what the chosen case casts it to, or run()
     * throws ClassCastException. Case 7 expects a plain Context and case 9 a String, not a screen
     * object.
     */
    public final Object owner;
    
    /**
     * Takes the owner first and the action second, the reverse of the field order, so arguments
     * swapped at a call site still compile.
     */
    public RunnableDispatcher(Object owner, int action) {
        this.action = action;
        this.owner = owner;
    }
    
    @Override
    public final void run() {
        int action = this.action;
        // Stays null unless case 13 finds a title view, so that case can skip setting the shader
        // when the view is absent.
        Paint paint = null;
        switch (action) {
            case 0: {
                ((ContentLoadingProgressBar) owner).hide();
                return;
            }
            
            case 1: {
                com.applovin.exoplayer2.ui.d.a((com.applovin.exoplayer2.ui.d) owner);
                return;
            }
            
            case 2: {
                BannerRepository.SyncTask this$0 = (BannerRepository.SyncTask) owner;
                this$0.sync(false);
                return;
            }
            
            case 3: {
                com.inmobi.ads.controllers.d.C((com.inmobi.ads.controllers.d) owner);
                return;
            }
            
            case 4: {
                com.inmobi.media.f2.a((com.inmobi.media.d2) owner);
                return;
            }
            
            case 5: {
                com.inmobi.media.j1.c((com.inmobi.media.j1) owner);
                return;
            }
            
            case 6: {
                com.inmobi.media.n5.c((com.inmobi.media.n5) owner);
                return;
            }
            
            case 7: {
                com.inmobi.media.sb.e((Context) owner);
                return;
            }
            
            case 8: {
                com.inmobi.media.w9.b((com.inmobi.media.w9) owner);
                return;
            }
            
            case 9: {
                com.inmobi.media.x0.c((String) owner);
                return;
            }
            
            case 10: {
                AdmCacheMonitor.b((AdmCacheMonitor) owner);
                return;
            }
            
            case 11: {
                VastAdRenderer.h((VastAdRenderer) owner);
                return;
            }
            
            case 12: {
                Activity this$0 = (Activity) owner;
                Intrinsics.checkNotNullParameter(this$0, "this$0");
                // -1 is Activity.RESULT_OK, so the caller receives a success result before the
                // activity closes.
                this$0.setResult(-1);
                this$0.finish();
                return;
            }
            
            case 13: {
                DiamondRewardFinishActivity this$0 = (DiamondRewardFinishActivity) owner;
                Intrinsics.checkNotNullParameter(this$0, "this$0");
                View titleView;
                // Builds a vertical gradient from the top of the title to its current height, so a
                // 60-pixel title spans y 0 to 60. A missing or not yet laid out view gives an end
                // point of 0, which makes a zero-length gradient.
                LinearGradient gradient = new LinearGradient(0.0F, 0.0F, 0.0F, (titleView = this$0.titleView) != null ? titleView.getHeight() : 0.0F,
                        new int[]{ContextCompat.getColor(this$0, R.color.module_event_finish_title_start_color),
                        ContextCompat.getColor(this$0, R.color.module_event_finish_title_end_color)}, null,
                        Shader.TileMode.CLAMP);
                TextView titleText = this$0.titleView;
                if (titleText != null) {
                    paint = titleText.getPaint();
                }
                
                if (paint != null) {
                    // A shader on the text paint colors the glyphs with the gradient, and the
                    // invalidate below forces a redraw so the new color appears.
                    paint.setShader(gradient);
                }
                
                View titleView1 = this$0.titleView;
                if (titleView1 != null) {
                    titleView1.invalidate();
                }
                return;
            }
            
            case 14: {
                TaskFinishedWithRecommendListActivity this$0 = (TaskFinishedWithRecommendListActivity) owner;
                Intrinsics.checkNotNullParameter(this$0, "this$0");
                // 8 is View.GONE, so the collect view stops taking space and its animation is
                // cancelled right after hiding it.
                this$0.collectView.setVisibility(8);
                this$0.collectView.cancelAnimation();
                return;
            }
            
            case 15: {
                PaintingTaskListActivity this$0 = (PaintingTaskListActivity) owner;
                Intrinsics.checkNotNullParameter(this$0, "this$0");
                ItemClickCollectView collectAnimation = this$0.collectAnimation;
                // The field is late-initialized, and reading it before assignment throws instead
                // of yielding null. The same check is repeated before the second read.
                if (collectAnimation == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("collectAnimation");
                    throw null;
                }
                
                collectAnimation.setVisibility(8);
                LottieAnimationView animationView = this$0.collectAnimation;
                if (animationView == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("collectAnimation");
                    throw null;
                }
                
                animationView.cancelAnimation();
                return;
            }
            
            case 16: {
                PaintingTaskListFragment this$0 = (PaintingTaskListFragment) owner;
                Intrinsics.checkNotNullParameter(this$0, "this$0");
                this$0.model.reload();
                return;
            }
            
            case 17: {
                Activity activity = (Activity) owner;
                Intrinsics.checkNotNullParameter(activity, "$activity");
                // Shows the download-complete message, passing 0 as the duration argument to the
                // toast helper.
                ToastHelper.Companion.makeText(activity, R.string.toast_message_download_complete, 0).show();
                return;
            }
            
            case 18: {
                OMVideoViewabilityTracker.a((View) owner);
                return;
            }
            
            case 19: {
                RewardedAdDelegate.r((RewardedAdDelegate) owner);
                return;
            }
            
            case 20: {
                ShowOperationState.c((ShowOperationState) owner);
                return;
            }
            
            // Every action outside 0 through 20 lands here and reports an ad skip to the bridge
            // handler, so the owner must be a BridgeEventHandler.
            default: {
                ((BridgeEventHandler) owner).onAdSkipped();
                return;
            }
        }
    }
}
