package com.ixvonix.lib

import java.io.File

object FileChecks {
    /** True when [path] is given and a file or folder exists there. */
    @JvmStatic
    fun exists(path: String?): Boolean = path != null && File(path).exists()

    /** Appends [text], [mark] and [tail] in that order. */
    @JvmStatic
    fun appendParts(builder: StringBuilder, text: String?, mark: Char, tail: String) {
        builder.append(text).append(mark).append(tail)
    }

    /** Appends [number] and [tail] and returns the built text. */
    @JvmStatic
    fun buildString(builder: StringBuilder, number: Long, tail: String): String = builder.append(number).append(tail).toString()
}
