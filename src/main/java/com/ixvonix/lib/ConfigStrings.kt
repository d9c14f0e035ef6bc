package com.ixvonix.lib

/**
 * The app's numbered configuration strings. The shipped table is hidden in the code and is not
 * decoded here, so no number has a string and every lookup gives "".
 */
object ConfigStrings {
    private val strings = HashMap<Int, String>()

    @JvmStatic
    fun get(index: Int): String = strings[index] ?: ""
}
