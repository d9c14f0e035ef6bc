package com.ixvonix.lib

suspend fun handleBodyProgress(
    it: rw2<m51, q31>
) {
    // Only wrap the response when a download progress listener was registered on the request
    val listener = it.context.c().attributes.c(vl.b) ?: return
    val srcChannel = it.context.d().b()
    val coroutineContext = it.context.coroutineContext
    // Without a Content-Length header the total is null.
    val total = it.context.d().headers.get("Content-Length")?.toLong()

    val proxiedChannel = yy1.e0(srcChannel, coroutineContext, total, listener)
    val response = qa0(it.context.b(), proxiedChannel, it.context)
    it.context.e = response.d()
    it.context.d = response.c()
    it.c0(it.context.d())
}
