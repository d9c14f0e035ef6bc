/*
 * Runs a request on the engine only while the engine's coroutine Job is active; otherwise it
 * throws ClientEngineClosedException.
 */
package com.ixvonix.lib

import io.ktor.client.engine.ClientEngineClosedException
import io.ktor.client.engine.HttpClientEngine
import io.ktor.client.request.HttpRequestData
import io.ktor.client.request.HttpResponseData
import io.ktor.util.InternalAPI
import kotlinx.coroutines.Job

@OptIn(InternalAPI::class)
internal suspend fun executeWithinCallContext(
    engine: HttpClientEngine,
    callData: HttpRequestData
): HttpResponseData {
    // 1) 取 Job
    val job = engine.coroutineContext[Job]

    // 2) 先判断 job?.isActive（null 视为 false）
    if (!(job?.isActive ?: false)) {
        throw ClientEngineClosedException()
    }

    // Any exception from execute reaches the caller unchanged.
    return engine.execute(callData)
}
