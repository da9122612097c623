/*
 * Keeps one value per instance. The first get wraps a non-null result of produce in a completed
 * Deferred, or else starts block once in GlobalScope, and later gets await that same Deferred.
 */
package com.soltalio.rply.core.util

import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.async

class Cache<T> {
    private var deferred: Deferred<T>? = null

    suspend fun get(produce: () -> T?, block: suspend () -> T): T {
        return if (deferred == null) {
            val cached = produce()
            if (cached != null) {
                deferred = CompletableDeferred(cached)
                deferred!!.await()
            } else {
                // Checks again under the lock so callers that reach it together start block only
                // once.
                synchronized(this) {
                    if (deferred == null) deferred = GlobalScope.async { block() }
                }
                deferred!!.await()
            }
        } else {
            deferred!!.await()
        }
    }
}
