package com.ixvonix.lib;

import androidx.lifecycle.ViewModel;

public final class LibraryViewModel extends ViewModel {
    /**
     * Both values are computed on first access, not at construction.
     */
    public final LazyValue primaryLazy = LazyUtils.lazy(PrimaryValueLambda.INSTANCE);
    public final LazyValue secondaryLazy = LazyUtils.lazy(SecondaryValueLambda.INSTANCE);
}
