/*
 * One click listener shared by several owners: kind picks the branch, and target is cast to that
 * branch's type, so the pair must match or the cast throws. Kind 0 undoes a designer subscription
 * both in local preferences and through a server request. Kinds 1 and 2 hand the target and
 * clicked view to static helpers of the ad classes. Any other kind passes the click to the native
 * ad.
 */
package com.ixvonix.lib;

import android.content.Context;
import android.view.View;

import com.norsalix.art.request.RequestManager;
import com.norsalix.art.request.SubscribeApi;
import com.norsalix.art.view.SubscribeDesignerButton;
import com.smaato.sdk.interstitial.view.InterstitialAdActivity;
import com.smaato.sdk.nativead.view.NativeAdRendererImpl;

import java.util.HashSet;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;
import net.pubnative.lite.sdk.models.NativeAd;

public final class ClickHandler2 implements View.OnClickListener {
    public final int kind;
    public final Object target;

    public ClickHandler2(Object obj, int kind) {
        this.kind = kind;
        this.target = obj;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0: {
                SubscribeDesignerButton button = (SubscribeDesignerButton) this.target;
                Intrinsics.checkNotNullParameter(button, "this$0");
                String designerId = button.designerId;
                // A null designerId skips both the removal and the request, but updateState still
                // runs afterwards.
                if (designerId != null) {
                    Context context = button.getContext();
                    Intrinsics.checkNotNullExpressionValue(context, "context");
                    HashSet set = PrefsUtils.getStringSet(context, "prefSubscribeDesignerIdSet");
                    // The saved set is rewritten only when it held the id, so a repeated tap
                    // causes no preference write.
                    if (CollectionsKt.contains(set, button.designerId)) {
                        set.remove(designerId);
                        Context context1 = button.getContext();
                        Intrinsics.checkNotNullExpressionValue(context1, "context");
                        PrefsUtils.putStringSet(context1, "prefSubscribeDesignerIdSet", set);
                    }
                    String currentId = button.designerId;
                    if (currentId != null) {
                        String duid = DeviceUtils.getDuid(button.getContext());
                        SubscribeApi api;
                        // The api is fetched while holding RequestManager.INSTANCE's monitor; the
                        // request itself is sent outside that lock.
                        synchronized (RequestManager.INSTANCE) {
                            api = (SubscribeApi) RequestManager.subscribeApi.getValue();
                        }
                        Intrinsics.checkNotNullExpressionValue(duid, "duid");
                        // The request is queued asynchronously with EmptyCallback, so updateState
                        // below runs before any server reply.
                        api.unsubscribe(duid, currentId).enqueue(new EmptyCallback());
                    }
                }
                button.updateState();
                return;
            }
            case 1:
                InterstitialAdActivity.b((InterstitialAdActivity) this.target, view);
                return;
            case 2:
                NativeAdRendererImpl.a((NativeAdRendererImpl) this.target, view);
                return;
            default:
                ((NativeAd) this.target).onNativeClick(view);
                return;
        }
    }
}
