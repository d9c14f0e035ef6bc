package com.ixvonix.lib;

/** Fails a load with a message. */
public final class ErrorEmitter {
    private ErrorEmitter() {
    }

    public static void emit(String message, SingleCreate.Emitter emitter) {
        emitter.onError(new Throwable(message));
    }
}
