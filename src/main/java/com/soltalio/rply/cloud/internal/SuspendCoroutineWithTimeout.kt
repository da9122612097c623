/*
 * Runs a callback-style block under a time limit; when the limit passes, the function may return
 * quietly instead of failing, as the predicate decides.
 */
package com.soltalio.rply.cloud.internal

import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.TimeoutCancellationException
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withTimeout

internal suspend fun <T> suspendCoroutineWithTimeout(
    timeMillis: Long, predicate: (() -> Boolean)?,
    block: (CancellableContinuation<T>) -> Unit
) {
    try {
        withTimeout(timeMillis) {
            suspendCancellableCoroutine(block)
        }
    } catch (e: TimeoutCancellationException) {
        // The predicate is evaluated only after a timeout, never on normal completion.
        if (predicate == null || predicate.invoke()) {
            // Ignore TimeoutCancellationException only for null or true predicate
        } else {
            throw e
        }
    }
}
