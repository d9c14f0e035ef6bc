package com.ixvonix.lib

import kotlinx.coroutines.Job

internal suspend fun executeWithinCallContext(
    engine: HttpClientEngine,
    callData: HttpRequestData
): HttpResponseData {
    // 1) 取 Job
    val job = engine.coroutineContext[Job]

    // 2) 先判断 job?.isActive（null 视为 false）
    if (!(job?.isActive ?: false)) {
        // A missing Job counts as inactive, so the request is never sent.
        throw JobNotActiveException()
    }

    return engine.execute(callData)
}
