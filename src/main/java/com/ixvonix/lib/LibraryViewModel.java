package com.ixvonix.lib;

import androidx.lifecycle.ViewModel;
import kotlin.Lazy;

public final class LibraryViewModel extends ViewModel {
    /**
     * Both values are computed on first access, not at construction.
     */
    public final Lazy primaryLazy = LazyKt.lazy(PrimaryValueLambda.INSTANCE);
    public final Lazy secondaryLazy = LazyKt.lazy(SecondaryValueLambda.INSTANCE);
}
