/*
 * Runs the rest of a pipeline, reports any failure's unwrapped cause to the validator, then
 * rethrows that cause.
 */
package com.ixvonix.lib

class CallValidatorInstallContinuation(
        private val validator: HttpCallValidator
) {
    suspend operator fun invoke(pipeline: PipelineContext<PipelineSubject>, call: PipelineSubject) {
        try {
            pipeline.proceedWith(call)
        } catch (cause: Throwable) {
            val wrapped = cause.unwrapped()
            validator.handleException(wrapped)
            throw wrapped
        }
    }
}
