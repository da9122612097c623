package com.cylerel.core2.bridge

import io.reactivex.Observable
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.rx2.rxObservable

/**
 * Runs [block] in a coroutine of [scope] and emits [onStart]'s value first, then the block's
 * result, or [onError]'s value when the block throws (without [onError] the error is passed on).
 * Disposing the observable cancels the coroutine.
 */
fun <T : Any> scopedObservable(
    scope: CoroutineScope,
    onStart: (() -> T)? = null,
    onError: ((Throwable) -> T)? = null,
    block: suspend CoroutineScope.() -> T
): Observable<T> = rxObservable(scope.coroutineContext) {
    onStart?.let { send(it()) }
    val result = try {
        block()
    } catch (cancelled: CancellationException) {
        throw cancelled
    } catch (error: Throwable) {
        onError?.invoke(error) ?: throw error
    }
    send(result)
}
