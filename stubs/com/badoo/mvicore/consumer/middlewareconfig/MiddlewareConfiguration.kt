// Stand-in for MVICore's MiddlewareConfiguration (com.badoo.mvicore.consumer.middlewareconfig),
// which is not served here. When its condition holds for a consumer, each factory wraps the result
// of the one before it, the first wrapping the consumer itself.
package com.badoo.mvicore.consumer.middlewareconfig

import com.badoo.mvicore.consumer.middleware.ConsumerMiddleware
import io.reactivex.functions.Consumer

typealias ConsumerMiddlewareFactory<T> = (Consumer<T>) -> ConsumerMiddleware<T>

data class MiddlewareConfiguration(
    private val condition: WrappingCondition,
    private val factories: List<ConsumerMiddlewareFactory<*>>
) {
    fun <T> applyOn(consumerToWrap: Consumer<T>, targetToCheck: Any, standalone: Boolean): Consumer<T> =
        if (condition.shouldWrap(targetToCheck, standalone)) {
            @Suppress("UNCHECKED_CAST")
            factories.fold(consumerToWrap) { consumer, factory ->
                (factory as ConsumerMiddlewareFactory<T>)(consumer)
            }
        } else {
            consumerToWrap
        }
}
