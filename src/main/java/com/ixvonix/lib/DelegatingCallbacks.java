/*
 * One adapter class implements several unrelated callback interfaces and forwards each call to a
 * single delegate, casting the delegate to whatever that callback expects. An instance therefore
 * works only for the interface that matches its delegate: a MessagingRpc for then, an EventStore
 * for apply, a PermissionList for onRefresh, a StoryEventDialogFragment for onActivityResult, an
 * Intent for onComplete, a byte array for writeTo and a VastRewardedActivity for
 * onCloseButtonVisible. Any other pairing fails with ClassCastException.
 */
package com.ixvonix.lib;

import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.norsalix.art.model.StoryEventInfo;
import com.smaato.sdk.core.network.Request;
import com.smaato.sdk.core.network.interceptors.LoggingInterceptor;

import java.io.IOException;
import java.io.OutputStream;

import kotlin.jvm.internal.Intrinsics;
import net.pubnative.lite.sdk.rewarded.activity.VastRewardedActivity;
import net.pubnative.lite.sdk.vpaid.CloseButtonListener;

public final class DelegatingCallbacks implements EventStore.Function, Continuation, OnCompleteListener,
        SwipeRefreshLayout.OnRefreshListener, ActivityResultCallback, Request.Body, CloseButtonListener {

    public final Object delegate;

    public DelegatingCallbacks(Object delegate) {
        this.delegate = delegate;
    }

    @Override
    public final Object then(Task task) {
        try {
            MessagingRpc messagingRpc = (MessagingRpc) this.delegate;
            // Acts as a null check: a null delegate throws here, before the task result is read.
            messagingRpc.getClass();
            // If the task failed with an IOException, that exception is rethrown as it is.
            Bundle bundle = (Bundle) task.getResult(IOException.class);
            if (bundle == null) {
                throw new IOException("SERVICE_NOT_AVAILABLE");
            }
            // Keys are checked in a fixed order: registration_id first, then unregistered, and an
            // error is considered only when neither is present.
            String string = bundle.getString("registration_id");
            if (string != null) {
                return string;
            }
            String string2 = bundle.getString("unregistered");
            if (string2 != null) {
                return string2;
            }
            String string3 = bundle.getString("error");
            // The error value "RST" becomes INSTANCE_ID_RESET, and any other error string becomes
            // the exception message.
            if ("RST".equals(string3)) {
                throw new IOException("INSTANCE_ID_RESET");
            }
            if (string3 != null) {
                throw new IOException(string3);
            }
            // A bundle with none of the three keys is logged with a stack trace and reported as
            // SERVICE_NOT_AVAILABLE.
            Log.w("FirebaseMessaging", "Unexpected response: " + bundle, new Throwable());
            throw new IOException("SERVICE_NOT_AVAILABLE");
        } catch (Throwable thrown) {
            // Any throwable, including the IOExceptions built above, reaches the task framework
            // unwrapped.
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    @Override
    public final void onCloseButtonVisible() {
        VastRewardedActivity.b((VastRewardedActivity) this.delegate);
    }

    @Override
    public final Object apply(Object o) {
        EventStore eventStore = (EventStore) this.delegate;
        Cursor cursor = (Cursor) o;
        while (cursor.moveToNext()) {
            // Each row supplies the count in column 0 and the string in column 1, and every row is
            // recorded with reason MAX_RETRIES_REACHED.
            int count = cursor.getInt(0);
            String string = cursor.getString(1);
            eventStore.recordDroppedEvent(count, DroppedEvent.Reason.MAX_RETRIES_REACHED, string);
        }
        return null;
    }

    @Override
    public final void onRefresh() {
        PermissionList permissionList = (PermissionList) this.delegate;
        // The flag is set before the view model check, so it stays true even when that check
        // throws.
        permissionList.isRefreshing = true;
        if (permissionList.dailyListViewModel != null) {
            SettingsViewModel.setSyncEnabled(true);
            Analytics.logEvent("NoData_Refresh_onCreate");
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("dailyListViewModel");
            throw null;
        }
    }

    @Override
    public final void onActivityResult(Object activityResult) {
        StoryEventDialogFragment storyEventDialogFragment = (StoryEventDialogFragment) this.delegate;
        ActivityResult activityResult2 = (ActivityResult) activityResult;
        boolean z = StoryEventDialogFragment.debugEnabled;
        Intrinsics.checkNotNullParameter(storyEventDialogFragment, "this$0");
        // -1 is Activity.RESULT_OK, and any other result closes the dialog.
        if (activityResult2.getResultCode() != -1) {
            storyEventDialogFragment.dismissAllowingStateLoss();
            return;
        }
        Intent data = activityResult2.getData();
        // Missing data, or a missing result_is_done extra, counts as not done and also closes the
        // dialog.
        boolean booleanExtra = data != null ? data.getBooleanExtra("result_is_done", false) : false;
        if (booleanExtra) {
            StoryEventInfo storyEventInfo = storyEventDialogFragment.storyEventInfo;
            if (storyEventInfo == null) {
                Intrinsics.throwUninitializedPropertyAccessException("storyEventInfo");
                throw null;
            }
            // After the story advances, the fragment shows loading and registers itself as the
            // surface callback, keeping the holder for later use.
            storyEventInfo.nextStep();
            View view = storyEventDialogFragment.loadingView;
            if (view == null) {
                Intrinsics.throwUninitializedPropertyAccessException("loadingView");
                throw null;
            }
            view.setVisibility(0);
            SurfaceView surfaceView = storyEventDialogFragment.surfaceView;
            if (surfaceView == null) {
                Intrinsics.throwUninitializedPropertyAccessException("surfaceView");
                throw null;
            }
            SurfaceHolder holder = surfaceView.getHolder();
            Intrinsics.checkNotNullExpressionValue(holder, "surfaceView.holder");
            storyEventDialogFragment.surfaceHolder = holder;
            holder.addCallback(storyEventDialogFragment);
        } else {
            storyEventDialogFragment.dismissAllowingStateLoss();
        }
    }

    @Override
    public final void onComplete(Task task) {
        // Completes the wakeful intent whether the task succeeded or failed.
        WakefulIntentHelper.completeIntent((Intent) this.delegate);
    }

    @Override
    public final void writeTo(OutputStream outputStream) {
        LoggingInterceptor.a(outputStream, (byte[]) this.delegate);
    }
}
