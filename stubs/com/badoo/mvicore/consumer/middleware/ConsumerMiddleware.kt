// Stand-in for MVICore's ConsumerMiddleware (com.badoo.mvicore.consumer.middleware), which is not
// served here. Wraps a consumer: told of the connection it is bound in (onBind) and of each element
// (onElement) before handing the element on to the wrapped consumer. Middlewares wrapping
// middlewares pass onBind inwards.
package com.badoo.mvicore.consumer.middleware

import com.badoo.mvicore.binder.Connection
import io.reactivex.functions.Consumer

abstract class ConsumerMiddleware<In>(private val wrapped: Consumer<In>) : Consumer<In> {

    private var connection: Connection<*, In>? = null

    open fun onBind(connection: Connection<*, In>) {
        this.connection = connection
        @Suppress("UNCHECKED_CAST")
        (wrapped as? ConsumerMiddleware<In>)?.onBind(connection)
    }

    /** connection is null for a consumer used outside a binder. */
    open fun onElement(connection: Connection<*, In>?, element: In) {}

    override fun accept(element: In) {
        onElement(connection, element)
        wrapped.accept(element)
    }
}
