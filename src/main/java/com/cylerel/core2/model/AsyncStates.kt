/*
 * Root of the load states; each subclass fixes its complete and failed flags.
 */
package com.cylerel.core2.model

sealed class AsyncStates<out T>(val complete: Boolean, val failed: Boolean) : Async {
    companion object
}
