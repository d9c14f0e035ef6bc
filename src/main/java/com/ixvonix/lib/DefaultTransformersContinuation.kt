/*
 * Response-pipeline step: when the requested type is InputStream and the body is still a
 * ByteReadChannel, it wraps the channel in a blocking stream bound to the call's Job and proceeds
 * with that stream. Other bodies and types pass through unchanged. Closing the wrapper also
 * completes the call's response.
 */
package com.ixvonix.lib

import java.io.InputStream

class DefaultTransformersContinuation(

) {

    suspend operator fun invoke(pipeline: PipelineContext<HttpResponseContainer, HttpClientCall>, subject: HttpResponseContainer) {
        val (type, body) = subject

        // Only raw channel bodies are wrapped; any other body returns without calling proceedWith,
        // so the subject is left for later steps.
        if (body !is ByteReadChannel) return

        if (type.type == InputStream::class) {
            val job = (pipeline.context as HttpClientCall).coroutineContext[Job]

            val responseBody = ChannelInputStream(body, job)
            val wrapper = ContextReleasingInputStream(responseBody, pipeline)
            val newSubject = HttpResponseContainer(type, wrapper)
            pipeline.proceedWith(newSubject)
        }
    }

    private class ContextReleasingInputStream(
        private val source: InputStream,
        private val pipeline: PipelineContext<HttpResponseContainer, HttpClientCall>
    ) : InputStream() {
        override fun read(): Int = source.read()

        override fun read(b: ByteArray, off: Int, len: Int) = source.read(b, off, len)

        override fun close() {
            super.close()
            source.close()
            (pipeline.context as HttpClientCall).response.complete()
        }

        override fun available(): Int = source.available()
    }
}
