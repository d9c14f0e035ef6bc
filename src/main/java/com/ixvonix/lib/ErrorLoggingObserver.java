package com.ixvonix.lib;

import kotlin.coroutines.CoroutineContext;

public class ErrorLoggingObserver extends ResultObserver2<NoResult> {
    public ErrorLoggingObserver(CoroutineContext coroutineContextType, boolean active) {
        super(coroutineContextType, active);
    }

    /**
     * Passes every job exception to the logger with this context and returns true, marking it
     * handled.
     */
    @Override
    public final boolean handleJobException(Throwable th) {
        LoggerHolder.handleCoroutineException(context, th);
        return true;
    }
}
