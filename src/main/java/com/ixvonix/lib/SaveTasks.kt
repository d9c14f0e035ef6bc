package com.ixvonix.lib

import io.reactivex.CompletableEmitter

/** Callbacks of a saved-games write. */
class SaveTasks {
    /** Hands the write's result on to the Completable that asked for it. */
    class ForwardingSaveCallback(private val emitter: CompletableEmitter) {
        fun onSuccess() = emitter.onComplete()

        fun onFailure(e: Throwable) = emitter.onError(e)
    }
}
