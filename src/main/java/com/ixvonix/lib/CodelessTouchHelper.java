/*
 * Logs codeless analytics events when a bound view is touched, without displacing that view's
 * earlier touch listener. CodelessTouchListener captures the earlier listener at construction,
 * logs on each release, and then forwards every event to it.
 */
package com.ixvonix.lib;

import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.Nullable;

import com.facebook.FacebookSdk;

import java.lang.ref.WeakReference;

public final class CodelessTouchHelper {

    public static final class CodelessTouchListener implements View.OnTouchListener {
        @Nullable
        public View.OnTouchListener delegate;
        public CodelessEventBinding binding;
        /**
         * Weak references let the views be collected, so get() may return null when parameters are
         * built.
         */
        public WeakReference<View> hostView;
        public WeakReference<View> rootView;
        public boolean attached = false;

        public CodelessTouchListener(CodelessEventBinding binding, View rootView, View hostView) {
            this.delegate = ViewHierarchyHelper.getExistingTouchListener(hostView);
            this.binding = binding;
            this.hostView = new WeakReference<>(hostView);
            this.rootView = new WeakReference<>(rootView);
            this.attached = true;
        }

        @Override
        public final boolean onTouch(View view, MotionEvent motionEvent) {
            // Action 1 is MotionEvent.ACTION_UP, so one event is logged per finished touch, not
            // per move.
            if (motionEvent.getAction() == 1) {
                CodelessEventBinding realEventBinding = this.binding;
                if (realEventBinding != null) {
                    final String eventName = realEventBinding.eventName;
                    final Bundle parameters = CodelessParameters.getParameters(realEventBinding, rootView.get(), hostView.get());
                    if (parameters.containsKey("_valueToSum")) {
                        // Replaces the string value with a double from PriceNormalizer, so the sum
                        // is stored as a number.
                        parameters.putDouble("_valueToSum", PriceNormalizer.normalizePrice(parameters.getString("_valueToSum")));
                    }
                    parameters.putString("_is_fb_codeless", "1");
                    FacebookSdk.getExecutor().execute(new CodelessEventLogTask(eventName, parameters));
                }
            }
            // The earlier listener's result decides whether the touch is consumed; with no earlier
            // listener this returns false.
            return this.delegate != null && this.delegate.onTouch(view, motionEvent);
        }
    }
}
