package com.ixvonix.lib;

import androidx.annotation.NonNull;
import androidx.annotation.RestrictTo;

public interface TransitionListener {
    /**
     * Receives each change as a from and to state with its RefreshEvent; all three are non-null.
     */
    @RestrictTo({RestrictTo.Scope.LIBRARY, RestrictTo.Scope.LIBRARY_GROUP, RestrictTo.Scope.SUBCLASSES})
    void onTransition(@NonNull RefreshEvent refreshEvent, @NonNull TransitionState from, @NonNull TransitionState to);
}
