/*
 * One-shot idle callback that fetches the BillingViewModel and stores it in the owning fragment's
 * mBillingViewModel field.
 */
package com.ixvonix.lib;

import android.os.MessageQueue;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;
import kotlin.jvm.internal.Intrinsics;

public final class IdleViewModelLoader implements MessageQueue.IdleHandler {

    public final PaintingTaskListContainerFragment owner;
    public final FragmentActivity parentActivity;

    public IdleViewModelLoader(final FragmentActivity $parentActivity, final PaintingTaskListContainerFragment $owner) {
        this.owner = $owner;
        this.parentActivity = $parentActivity;
    }

    @Override // android.os.MessageQueue.IdleHandler
    public final boolean queueIdle() {
        final PaintingTaskListContainerFragment this$0 = this.owner;
        FragmentActivity $parentActivity = this.parentActivity;
        // These checks throw if either captured reference is null.
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        Intrinsics.checkNotNullParameter($parentActivity, "$parentActivity");
        // The provider is scoped to the parent activity, so anything else using that activity's
        // store gets the same BillingViewModel instance.
        final ViewModel object = new ViewModelProvider($parentActivity).get(BillingViewModel.class);
        Intrinsics.checkNotNullExpressionValue(object, "ViewModelProvider(parent\u2026ingViewModel::class.java]");
        this$0.mBillingViewModel = (BillingViewModel)object;
        // Returning false removes this handler from the queue, so the lookup runs only once.
        return false;
    }
}
