/*
 * Zero-argument initializer that builds a new Repository on each invoke. Its shared INSTANCE
 * supplies RepositoryHolder's lazy value.
 */
package com.ixvonix.lib;

import kotlin.jvm.functions.Function0;

public final class RepositoryFactory extends LambdaBase implements Function0 {

    public static final RepositoryFactory INSTANCE = new RepositoryFactory();

    @Override
    public final Object invoke() {
        return new Repository();
    }

    public RepositoryFactory() {
        super(0);
    }
}
