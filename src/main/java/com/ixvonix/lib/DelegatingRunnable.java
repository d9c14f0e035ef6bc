/*
 * Lets one Runnable class carry many unrelated deferred jobs. The constructor stores a target
 * object and an integer id, and run() switches on that id, casts the target to the type that case
 * expects and acts on it. The cases persist a string list, paint gradient shaders on text, start
 * guide, reward and image animations, place a hint, start background rendering and refresh a list
 * adapter, and others call static methods of third-party ad and media libraries. Any id outside 0
 * to 25 reaches the default branch, which treats the target as an OkHttp connection pool.
 */
package com.ixvonix.lib;

import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.animation.ValueAnimator;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Shader;
import android.view.View;
import android.view.animation.LinearInterpolator;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.coloring.book.festival.paint.by.numbers.R;
import com.inmobi.ads.InMobiAudio;
import com.inmobi.unifiedId.InMobiUnifiedIdService;
import com.inmobi.unifiedId.InMobiUserDataModel;
import com.mobilefuse.sdk.MobileFuse;
import com.mobilefuse.sdk.SdkInitListener;
import com.mobilefuse.sdk.vast.VastAdRenderer;
import com.norsalix.art.activity.ModuleEventFinishActivity;
import com.norsalix.art.activity.PaintingTaskActivity;
import com.norsalix.art.activity.PaintingTaskListActivity;
import com.norsalix.art.view.PaintingTaskView;
import com.smaato.sdk.banner.viewmodel.BannerViewModel;

import java.util.HashMap;

import net.pubnative.lite.sdk.interstitial.activity.VastInterstitialActivity;
import net.pubnative.lite.sdk.mraid.MRAIDView;
import net.pubnative.lite.sdk.views.HyBidAdView;

import okhttp3.internal.connection.RealConnectionPool;
import io.reactivex.Scheduler;
import io.reactivex.Single;

// Runs one of several deferred actions on the target, chosen by taskId.
public final class DelegatingRunnable implements Runnable {
    /**
     * Picks the branch in run(); it must be paired with a target of that branch's type, or the
     * cast throws ClassCastException when the job runs.
     */
    public final int taskId;
    public final Object target;

    public DelegatingRunnable(Object target, int taskId) {
        this.taskId = taskId;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (taskId) {
            case 0: {
                com.applovin.exoplayer2.a.a.b0((com.applovin.exoplayer2.a.a) target);
                break;
            }
            case 1: {
                ((com.applovin.exoplayer2.ui.f) target).b();
                break;
            }
            case 2: {
                com.chartboost.sdk.impl.b6.a((com.chartboost.sdk.impl.b6) target);
                break;
            }
            case 3: {
                // Persists the values as one separator-joined string
                final PersistedStringList stringList = (PersistedStringList) target;
                // Holds the values collection's monitor during the join, so code that synchronizes
                // on the same collection cannot change it mid-iteration.
                synchronized (stringList.values) {
                    SharedPreferences.Editor editor = stringList.preferences.edit();
                    String key = stringList.key;
                    StringBuilder builder = new StringBuilder();
                    for (String value : stringList.values) {
                        builder.append(value);
                        // The separator follows every value, including the last: values "a" and
                        // "b" with separator "," are stored as "a,b,", and an empty list is stored
                        // as "".
                        builder.append(stringList.separator);
                    }
                    // commit() writes synchronously and blocks this thread until the write
                    // finishes, unlike apply().
                    editor.putString(key, builder.toString()).commit();
                }
                break;
            }
            case 4: {
                InMobiAudio.a((InMobiAudio) target);
                break;
            }
            case 5: {
                com.inmobi.media.hb.b((HashMap) target);
                break;
            }
            case 6: {
                com.inmobi.media.p5.c((com.inmobi.media.p5) target);
                break;
            }
            case 7: {
                com.inmobi.media.q6.b((com.inmobi.media.q6) target);
                break;
            }
            case 8: {
                InMobiUnifiedIdService.a((InMobiUserDataModel) target);
                break;
            }
            case 9: {
                MobileFuse.a((SdkInitListener) target);
                break;
            }
            case 10: {
                VastAdRenderer.e((VastAdRenderer) target);
                break;
            }
            case 11: {
                final ModuleEventFinishActivity moduleEventFinishActivity = (ModuleEventFinishActivity) target;
                // The vertical gradient runs from y = 0 to the title's current height, so the
                // result depends on the view having been laid out; before layout that height is 0.
                LinearGradient linearGradient = new LinearGradient(0, 0, 0, moduleEventFinishActivity.tvTitle.getHeight(),
                        new int[]{ContextCompat.getColor(moduleEventFinishActivity, R.color.module_event_finish_title_start_color),
                                ContextCompat.getColor(moduleEventFinishActivity, R.color.module_event_finish_title_end_color)},
                        null, Shader.TileMode.CLAMP);
                moduleEventFinishActivity.tvTitle.getPaint().setShader(linearGradient);
                // Changing the paint's shader does not trigger a redraw by itself, so the view is
                // invalidated to show the gradient.
                moduleEventFinishActivity.tvTitle.invalidate();
                break;
            }
            case 12: {
                final PaintingTaskActivity activity = (PaintingTaskActivity) target;
                final View paintGuideView = activity.paintGuideView;
                // Shows the hint guide only when the paint guide is not visible now, the paint
                // guide was already shown, and the hint guide was not. Both preferences default to
                // true, so a missing "prefHintGuideShown" counts as already shown and the guide is
                // skipped.
                if (!(paintGuideView != null && paintGuideView.getVisibility() == View.VISIBLE) &&
                        PrefsUtils.getBoolean(activity, "prefPaintGuideShown", true) &&
                        !PrefsUtils.getBoolean(activity, "prefHintGuideShown", true)) {
                    // The flag is set before the stub is inflated, so later runs fail the check
                    // and never inflate the ViewStub a second time, which would throw.
                    PrefsUtils.putBoolean(activity, "prefHintGuideShown", true);

                    FeatureInstaller.syncData(activity, "type_shared_preference");

                    final BooleanHolder isHintGuideFinished = new BooleanHolder();
                    activity.hintGuideView = activity.stubHintGuide.inflate();

                    // Nine values split the animation fraction into eight equal segments. Two
                    // pulses to 1.05 fill the first four segments, and the last four hold at 1,
                    // all spread over the 4000 ms duration.
                    activity.progressAnimator = ValueAnimator.ofFloat(1f, 1.05f, 1f, 1.05f, 1f, 1f, 1f, 1f, 1f);
                    activity.progressAnimator.addUpdateListener(new GuideScaleUpdateListener(activity, 0));
                    activity.progressAnimator.addListener(new HintGuideAnimatorListener(activity, isHintGuideFinished));
                    activity.progressAnimator.setDuration(4000);
                    activity.progressAnimator.start();
                    Analytics.logEvent("PaintingTaskActivity_HintGuide_onCreate");
                }
                break;
            }
            case 13: {
                final PaintingTaskListActivity activity = (PaintingTaskListActivity) target;
                // A width of 0 means the notice has no laid-out size, so it is hidden at once
                // without running the fade.
                if (activity.rewardNotifyView.getWidth() == 0) {
                    activity.rewardNotifyView.setVisibility(View.GONE);
                    break;
                }

                // A single-value holder takes its start from the view's current alpha, so this
                // fades linearly from there to fully transparent in 500 ms; the listener handles
                // the end.
                ObjectAnimator showAnimator = ObjectAnimator.ofPropertyValuesHolder(activity.rewardNotifyView,
                        PropertyValuesHolder.ofFloat(View.ALPHA, 0f));
                showAnimator.setRepeatCount(0);
                showAnimator.setDuration(500);
                showAnimator.setInterpolator(new LinearInterpolator());
                showAnimator.addListener(new PaintingTaskListActivity.RewardHideListener(activity));
                showAnimator.start();

                break;
            }
            case 14: {
                final LongPressHintDialog view = (LongPressHintDialog) target;
                // The layout is moved below the saved x and y from location[0] and location[1]
                // before it is made visible, so it does not appear first at its old position.
                view.positionLayoutBelow(view.hintLayout, view.location[0], view.location[1]);
                view.hintLayout.setVisibility(View.VISIBLE);
                break;
            }
            case 15: {
                final AppCompatTextView tvDay = (AppCompatTextView) target;
                final float textViewHeight = tvDay.getHeight();
                // Uses the same vertical text gradient as case 11, but with fixed colors instead
                // of resources, sized to the day label's current height.
                final LinearGradient linearGradient = new LinearGradient(0,
                        0, 0, textViewHeight,
                        new int[]{Color.parseColor("#FFEAEA"), Color.parseColor("#FF6D5D")},
                        null, Shader.TileMode.CLAMP);
                tvDay.getPaint().setShader(linearGradient);
                tvDay.invalidate();

                break;
            }
            case 16: {
                final PaintingTaskListContainerFragment fragment = (PaintingTaskListContainerFragment) target;
                // Posts an ActionRunnable with id 8 for this fragment on the fragment's handler,
                // to run 1000 ms later.
                fragment.getHandler().postDelayed(new ActionRunnable(fragment, 8), 1000);

                break;
            }
            case 17: {
                final DismissableDialog5 dialog = (DismissableDialog5) target;
                dialog.rewardNotifyView.setVisibility(View.GONE);

                break;
            }
            case 18: {
                final SwimEventFragment fragment = (SwimEventFragment) target;
                fragment.startButtonAnimation();

                break;
            }
            case 19: {
                final ImageAnimationHolder holder = (ImageAnimationHolder) target;
                // Starts the animator only when the holder is not flagged as running, so a running
                // animation is not restarted.
                if(!holder.running) {
                    holder.animator.start();
                }

                break;
            }
            case 20: {
                final PaintingTaskView view = (PaintingTaskView) target;
                if (view.holder != null) {
                    final int viewWidth = view.getWidth(), viewHeight = view.getHeight();
                    // Size, pivot and scale are read on this thread before the work moves off it,
                    // so the background render uses one consistent snapshot.
                    final float targetPivotX = view.center.x, targetPivotY = view.center.y, scale = view.getScale();
                    // No render is started while the holder is stopped or not ready; the view is
                    // still invalidated below.
                    if (!view.holder.stopped && view.holder.isReady()) {
                        final io.reactivex.disposables.Disposable previousTask = view.holder.renderTask;
                        // The previous render subscription is disposed before a new one starts, so
                        // a stale result is not delivered.
                        if (previousTask != null) {
                            previousTask.dispose();
                        }
                        RenderCallable callable = new RenderCallable(view.holder, scale, targetPivotX, viewWidth, targetPivotY, viewHeight);
                        CallableSingle source = new CallableSingle<>(callable);
                        Scheduler scheduler = SchedulerProvider.io;
                        if (scheduler == null) {
                            // Throws here with an explicit message when the io scheduler has not
                            // been set, instead of failing later inside the chain.
                            throw new NullPointerException("scheduler is null");
                        }
                        // The callable runs on the io scheduler, and its result is delivered
                        // through the main-thread scheduler to a RenderResultObserver built with
                        // the same pivot and scale.
                        Single subscribeOnSource = source.subscribeOn(scheduler);
                        Scheduler mainScheduler = MainThreadScheduler.get();
                        new ObserveOnSingle<>(subscribeOnSource, mainScheduler)
                                .subscribe(new RenderResultObserver(view.holder, targetPivotX, targetPivotY, scale));
                    }
                }
                // Runs in every case, including when the holder is null or rendering was skipped.
                view.invalidate();

                break;
            }
            case 21: {
                final RecyclerView parent = (RecyclerView) target;
                final RecyclerView.Adapter adapter = parent.getAdapter();
                // A RecyclerView with no adapter attached is left unchanged.
                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                }
                break;
            }
            case 22: {
                final BannerViewModel viewModel = (BannerViewModel) target;
                BannerViewModel.k(viewModel);
                break;
            }
            case 23: {
                VastInterstitialActivity.a((VastInterstitialActivity) target);
                break;
            }
            case 24: {
                MRAIDView.f((MRAIDView) target);
                break;
            }
            case 25: {
                HyBidAdView.b((HyBidAdView) target);
                break;
            }
            default: {
                ((RealConnectionPool) target).cleanup(System.nanoTime());
            }
        }
    }
}
