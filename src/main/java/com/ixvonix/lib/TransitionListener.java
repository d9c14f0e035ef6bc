/*
 * Callback fired when a refresh layout moves from one RefreshState to another. Its use is
 * restricted to the library group and subclasses.
 */
package com.ixvonix.lib;

import androidx.annotation.NonNull;
import androidx.annotation.RestrictTo;

import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;

public interface TransitionListener {
    @RestrictTo({RestrictTo.Scope.LIBRARY, RestrictTo.Scope.LIBRARY_GROUP, RestrictTo.Scope.SUBCLASSES})
    void onTransition(@NonNull RefreshLayout refreshEvent, @NonNull RefreshState from, @NonNull RefreshState to);
}
