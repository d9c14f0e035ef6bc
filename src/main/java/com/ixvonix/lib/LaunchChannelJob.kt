/*
 * Runs block with a ChannelScope built from the receiver scope and the channel. It can first hand
 * the receiver's Job to the channel, and it routes a failure of block either into the channel or
 * back to the caller, depending on the dispatcher.
 */
package com.ixvonix.lib

import kotlinx.coroutines.Job

suspend fun launchChannelJob(
    receiverScope: CoroutineContextOwner,
    cancelDownstreamOnCompletion: Boolean,
    channel: ConfigurableContentConverter,
    block: suspend (Any) -> Unit,
    dispatcher: DispatcherContext?
) {
    if (cancelDownstreamOnCompletion) {
        // The !! throws when the receiver context has no Job and cancelDownstreamOnCompletion is
        // true.
        val parentJob = receiverScope.coroutineContext[Job]!!
        channel.setConverterCallback(parentJob)
    }
    val scope = ChannelScope(receiverScope, channel)
    try {
        block(scope)
    } catch (ex: Throwable) {
        // the failure goes to the channel only for the direct dispatcher or none
        if (dispatcher != DispatcherDefaults.direct && dispatcher != null) {
            throw ex
        }
        // Here the channel is closed only on failure; a normal return leaves it open.
        channel.close(ex)
    }
}
