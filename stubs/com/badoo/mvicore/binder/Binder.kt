// Stand-in for MVICore's Binder (com.badoo.mvicore.binder.Binder), which is not served here.
// Working in memory: bind() keeps each connection and subscribes its consumer to its source (through
// the connector, if any) while the binder is active: always without a lifecycle, between BEGIN and
// END with one. Each consumer is wrapped once, at bind time, by the middlewares registered in
// Middlewares.configurations. dispose() disconnects everything for good.
package com.badoo.mvicore.binder

import com.badoo.mvicore.binder.lifecycle.Lifecycle
import com.badoo.mvicore.consumer.middleware.ConsumerMiddleware
import com.badoo.mvicore.consumer.middlewareconfig.Middlewares
import io.reactivex.Observable
import io.reactivex.ObservableSource
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer

class Binder(lifecycle: Lifecycle? = null) : Disposable {

    private val bound = mutableListOf<() -> Disposable>()
    private val connected = CompositeDisposable()
    private val lifecycleDisposable: Disposable?
    private var active = lifecycle == null
    private var disposed = false

    init {
        lifecycleDisposable = lifecycle?.let {
            Observable.wrap(it).subscribe { event ->
                when (event!!) {
                    Lifecycle.Event.BEGIN -> connectAll()
                    Lifecycle.Event.END -> disconnectAll()
                }
            }
        }
    }

    fun <Out, In> bind(connection: Connection<Out, In>) {
        if (disposed) return
        @Suppress("UNCHECKED_CAST")
        val consumer = Middlewares.wrap(connection.to as Consumer<In>, standalone = false)
        (consumer as? ConsumerMiddleware<In>)?.onBind(connection)
        val connect = {
            val source: ObservableSource<out In> = connection.connector?.invoke(connection.from)
                ?: @Suppress("UNCHECKED_CAST") (connection.from as ObservableSource<out In>)
            Observable.wrap(source).subscribe { consumer.accept(it) }
        }
        bound.add(connect)
        if (active) connected.add(connect())
    }

    private fun connectAll() {
        if (active || disposed) return
        active = true
        bound.forEach { connected.add(it()) }
    }

    private fun disconnectAll() {
        active = false
        connected.clear()
    }

    override fun dispose() {
        disposed = true
        disconnectAll()
        bound.clear()
        lifecycleDisposable?.dispose()
    }

    override fun isDisposed(): Boolean = disposed
}
