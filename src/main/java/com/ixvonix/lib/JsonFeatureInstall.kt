/*
 * Pipeline step for an outgoing HTTP request that adds the feature's Accept types, then replaces
 * the body with its serialized form when the declared Content-Type is one the feature handles.
 */
package com.ixvonix.lib

suspend fun installJsonFeature(feature: JsonFeature, pipeline: PipelineContext<Any, HttpRequestBuilder>, body: Any) {
    feature.acceptContentTypes.forEach { contentType ->
        pipeline.context.headers.append(HttpHeaders.Accept, contentType.toString())
    }

    // With no Content-Type header, the step returns and leaves the body as is.
    val contentType = pipeline.context.headers[HttpHeaders.ContentType]
        ?.let { ContentType.parse(it) } ?: return

    if (!feature.canHandle(contentType)) {
        return
    }

    pipeline.context.headers.remove(HttpHeaders.ContentType)

    val bytes = when (body) {
        is EmptyContent -> EmptyContent
        Unit -> EmptyContent
        else -> feature.serializer.write(body as Any, contentType)
    }

    pipeline.proceedWith(bytes)
}
