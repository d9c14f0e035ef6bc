/*
 * Client-call interceptor step that runs the validator's response check, then returns the same
 * call unchanged.
 */
package com.ixvonix.lib

class HttpCallValidatorContinuation(
    private val feature: HttpCallValidator
) {
    suspend operator fun invoke(
        scope: Sender,
        response: HttpClientCall,
        context: HttpRequestBuilder
    ): HttpClientCall {
        HttpCallValidator.validateResponse(feature, response.response)
        return response
    }
}
