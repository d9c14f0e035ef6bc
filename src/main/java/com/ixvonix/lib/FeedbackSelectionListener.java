/*
 * Selection listener that enables the feedback activity's submit view only while at least one
 * reason is checked.
 */
package com.ixvonix.lib;

import android.view.View;

import com.norsalix.art.activity.FeedbackActivity;

import java.util.HashSet;
import kotlin.jvm.internal.Intrinsics;

public final class FeedbackSelectionListener implements FeedbackReasonAdapter.OnSelectionChangedListener {
    public final FeedbackActivity activity;

    public FeedbackSelectionListener(FeedbackActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onSelectionChanged(HashSet<FeedbackReason> checkedSet) {
        Intrinsics.checkNotNullParameter(checkedSet, "checkedSet");
        View view = this.activity.tvSubmit;
        if (view != null) {
            view.setEnabled(!checkedSet.isEmpty());
        } else {
            // If the submit view has not been assigned yet, this throws an uninitialized-property
            // exception instead of ignoring the change.
            Intrinsics.throwUninitializedPropertyAccessException("tvSubmit");
            throw null;
        }
    }
}
