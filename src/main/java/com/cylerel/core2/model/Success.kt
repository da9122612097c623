/*
 * Sealed marker for successful results, covariant in T.
 */
package com.cylerel.core2.model

sealed interface Success<out T> : Async
