package com.norsalix.art.model

/** The server's answer to an event report. */
class EventReportResult(var code: Int = 0, var message: String? = null)
