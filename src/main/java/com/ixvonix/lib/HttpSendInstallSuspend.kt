/*
 * Runs as the client's send-phase step. It requires the request body to be OutgoingContent
 * already, sends the request once through DefaultSender, capped by feature.maxSendCount, and then
 * lets the registered interceptors replace the call. The call that survives a full pass is passed
 * on with proceedWith.
 */
package com.ixvonix.lib

internal class HttpSendInstallSuspend(
   private val feature: HttpSend,
   private val client: HttpClient
) {
   suspend operator fun invoke(pipelineContext: PipelineContext<Any, HttpRequestBuilder>, body: Any) {
      // A body that no installed feature has serialized ends up here, for example a plain object
      // sent without a JSON feature.
      if (body !is OutgoingContent) {
         throw IllegalStateException(
            """
                |Fail to serialize body. Content has type: ${body::class}, but OutgoingContent expected.
                |If you expect serialized body, please check that you have installed the corresponding feature(like `Json`) and set `Content-Type` header.
                """.trimMargin()
         )
      }
      pipelineContext.context.apply { this.body = body }
      val attempt = HttpSend.DefaultSender(feature.maxSendCount, client)
      var call = attempt.execute(pipelineContext.context)
      var validatedCall: HttpClientCall

      // Re-run the interceptors from the start whenever one of them replaces the call.
      do {
         validatedCall = call
         var processedCall = false
         val iterator = feature.interceptors.iterator()

         while (iterator.hasNext()) {
            val interceptor = iterator.next()
            val newCall: HttpClientCall = interceptor.invoke(attempt, call, pipelineContext.context)
            // Calls are compared by identity. If the second interceptor returns a new call, the
            // pass restarts at the first interceptor with that call, and the loop ends once a
            // whole pass returns the same call.
            if (newCall !== call) {
               processedCall = true
               call = newCall
               break
            }
         }
      } while (processedCall)

      pipelineContext.proceedWith(validatedCall)
   }
}
