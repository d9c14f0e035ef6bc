package com.ixvonix.lib;

import io.reactivex.internal.util.ExceptionHelper;

/** Turns any throwable into one that can be thrown unchecked (RxJava's ExceptionHelper). */
public final class ErrorWrapper {
    private ErrorWrapper() {
    }

    public static RuntimeException wrap(Throwable error) {
        return ExceptionHelper.wrapOrThrow(error);
    }
}
