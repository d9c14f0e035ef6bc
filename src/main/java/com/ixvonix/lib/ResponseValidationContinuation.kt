package com.ixvonix.lib

suspend fun ResponseValidationContinuation(scope: HttpStatementScope) {
    // Only calls that expect a successful response are validated
    if (!scope.call.request.attributes.get(ExpectSuccessAttribute.key)) return

    val status = scope.status.value
    val req = scope.call
    // Statuses below 300 pass unchecked, and a call already marked is not validated twice.
    if (status < 300 || req.request.attributes.contains(ValidationMarkAttribute.key)) return

    val savedCall = req.save()
    // mark the saved call so that it is not validated again
    savedCall.request.attributes.put(ValidationMarkAttribute.key, Unit)

    val response = savedCall.response
    val body = response.readText(null)

    // Only statuses of 600 and above reach the else branch, since lower ones returned earlier.
    when (status) {
        in 300..399 -> throw RedirectException(response, body)
        in 400..499 -> throw ClientErrorException(response, body)
        in 500..599 -> throw ServerErrorException(response, body)
        else -> throw UnexpectedStatusException(response, body)
    }
}
