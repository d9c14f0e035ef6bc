package com.ixvonix.lib;

/** Kotlin's Result helpers for compiled coroutine code; hands on to kotlin.ResultKt. */
public final class ResultKt {
    private ResultKt() {
    }

    /** Throws the exception a failed Result holds; a successful one passes. */
    public static void throwOnFailure(Object result) {
        kotlin.ResultKt.throwOnFailure(result);
    }

    /** A failed Result holding the exception, as resumeWith takes it. */
    public static Object failureOf(Throwable exception) {
        return kotlin.ResultKt.createFailure(exception);
    }
}
