package com.ixvonix.lib;

/** An error that could not reach any consumer, because the flow was already disposed or had none. */
public final class UndeliveredErrorException extends IllegalStateException {
    public UndeliveredErrorException(Throwable cause) {
        super("The exception could not be delivered to the consumer because it has already canceled/disposed the flow or the exception has nowhere to go to begin with.", cause);
    }
}
