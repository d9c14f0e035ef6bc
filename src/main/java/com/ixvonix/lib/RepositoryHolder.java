/*
 * Holds one Repository, which RepositoryFactory creates on the first access of the lazy value.
 */
package com.ixvonix.lib;

import kotlin.Lazy;
import kotlin.LazyKt;

public final class RepositoryHolder {

    public static final Lazy lazyRepository = LazyKt.lazy(RepositoryFactory.INSTANCE);

}
