/*
 * A singleton no-argument function that does nothing and returns Unit.
 */
package com.ixvonix.lib

object DismissAction : () -> Unit {
    override fun invoke() = Unit
}
