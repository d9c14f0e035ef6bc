package com.ixvonix.lib;

public final class RepositoryHolder {

    /**
     * Holds AppHelpers.lazy applied to RepositoryFactory.INSTANCE instead of a Repository built
     * here.
     */
    public static final kotlin.Lazy lazyRepository = AppHelpers.lazy(RepositoryFactory.INSTANCE);

}
