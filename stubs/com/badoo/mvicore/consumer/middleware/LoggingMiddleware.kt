// Stand-in for MVICore's LoggingMiddleware (com.badoo.mvicore.consumer.middleware), which is not
// served here. Hands the logger one line when the consumer is bound and one for each element it
// receives, then passes the element on.
package com.badoo.mvicore.consumer.middleware

import com.badoo.mvicore.binder.Connection
import io.reactivex.functions.Consumer

class LoggingMiddleware<T : Any>(
    wrapped: Consumer<T>,
    private val logger: (String) -> Unit
) : ConsumerMiddleware<T>(wrapped) {

    override fun onBind(connection: Connection<*, T>) {
        super.onBind(connection)
        logger("Binding $connection")
    }

    override fun onElement(connection: Connection<*, T>?, element: T) {
        logger(if (connection != null) "$connection: $element" else "Element: $element")
    }
}
