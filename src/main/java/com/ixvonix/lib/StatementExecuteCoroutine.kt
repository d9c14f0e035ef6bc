package com.ixvonix.lib

// Saves the response's call and hands back the response of the saved call
val executeStatement: suspend (m51) -> Any? = { response ->
    val savedCall = ve3.a(response.a())
    savedCall.d()
}
