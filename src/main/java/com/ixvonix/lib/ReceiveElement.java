/*
 * Linked-list node that pairs a value with a cancellable continuation waiting for its delivery.
 * tryResumeValue attempts the resume and returns a token when it succeeds, and resumeValue then
 * finishes that resume. resumeClosed instead fails the continuation with the close cause, or with
 * a ClosedReceiveException when there is no cause.
 */
package com.ixvonix.lib;

import kotlin.ResultKt;
import kotlin.Unit;

public class ReceiveElement<E> extends LinkedListNode {
    public final E value;
    public final CancellableContinuation<Unit> continuation;

    public ReceiveElement(Object v, CancellableContinuationImpl c) {
       value = (E) v;
       continuation = c;
    }

    @Override
    public final E getValue() {
        return value;
    }

    @Override
    public final String toString() {
        return this.getClass().getSimpleName() + '@' + DelayKt.identityHash(this) + '(' + value + ')';
    }

    @Override
    public final void resumeClosed(Closed<?> closed) {
        CancellableContinuation cont = this.continuation;
        final Throwable cause = closed.cause;
        cont.resumeWith(ResultKt.createFailure(cause != null ? cause : new ClosedReceiveException()));
    }

    @Override
    public final Symbol tryResumeValue() {
        // A null from tryResume means the continuation could not be resumed, so null is returned
        // instead of RESUME_TOKEN.
        return continuation.tryResume(Unit.INSTANCE, null) == null ? null: TaskListKeys.RESUME_TOKEN;
    }

    @Override
    public final void resumeValue() {
        continuation.completeResume();
    }
}
