package com.ixvonix.lib

/** Hands a delete result from the task detail dialog on to its own callback. */
class ModelResultCallback(private val model: PaintingTaskViewModel, private val callback: CardEventRegistry.Callback) :
    CardEventRegistry.Callback {
    override fun onResult(success: Boolean) {
        callback.onResult(success)
    }
}
