package com.ixvonix.lib

/**
 * Response pipeline step of [JsonFeature]: when the body is still a raw channel and the
 * feature can handle the response's content type, the body is read with the feature's
 * serializer and the parsed value is passed on.
 */
fun jsonFeatureResponseTransform(
    feature: JsonFeature
): suspend PipelineContext<HttpResponseContainer, HttpClientCall>.(HttpResponseContainer) -> Unit =
    transform@{ (info, body) ->
        if (body !is ByteReadChannel) return@transform
        // A missing Content-Type or one the feature can't handle leaves the body for later steps.
        val contentType = context.response.headers["Content-Type"]?.let { ContentType.parse(it) }
            ?: return@transform
        if (!feature.canHandle(contentType)) return@transform
        val serializer = feature.serializer
        // The whole remaining channel is read before parsing.
        val parsedBody = serializer.read(info, body.readRemaining())
        proceedWith(HttpResponseContainer(info, parsedBody))
    }
