/*
 * Declares a stateless Executor type that keeps no fields, so every instance behaves alike.
 */
package com.ixvonix.lib;

import java.util.concurrent.Executor;

public final class SerialExecutor implements Executor {

    @Override
    public final void execute(Runnable runnable) {
        throw null;
    }

    @Override
    public final String toString() {
        throw null;
    }
}
