// Stand-in for MVICore's Middlewares (com.badoo.mvicore.consumer.middlewareconfig), which is not
// served here. The app registers its configurations here; the stand-in Binder wraps each consumer
// it binds with every configuration, in the order registered.
package com.badoo.mvicore.consumer.middlewareconfig

import io.reactivex.functions.Consumer

object Middlewares {

    val configurations: MutableList<MiddlewareConfiguration> = mutableListOf()

    internal fun <T> wrap(consumer: Consumer<T>, standalone: Boolean): Consumer<T> =
        configurations.fold(consumer) { wrapped, configuration ->
            configuration.applyOn(wrapped, consumer, standalone)
        }
}
