// Stand-in for MVICore's Connection, Connector and `using` (com.badoo.mvicore.binder), which are
// not served here. A connection joins a source to a consumer, optionally through a connector that
// reshapes the stream; `using` builds one from a `source to consumer` pair and a transformer
// function whose null results are dropped.
package com.badoo.mvicore.binder

import io.reactivex.Observable
import io.reactivex.ObservableSource
import io.reactivex.functions.Consumer

data class Connection<Out, In>(
    val from: ObservableSource<out Out>,
    val to: Consumer<in In>,
    val connector: Connector<Out, In>? = null
) {
    override fun toString(): String = "<${from.javaClass.simpleName} -> ${to.javaClass.simpleName}>"
}

interface Connector<Out, In> : (ObservableSource<out Out>) -> ObservableSource<In>

infix fun <Out, In> Pair<ObservableSource<out Out>, Consumer<in In>>.using(transformer: (Out) -> In?): Connection<Out, In> =
    Connection(
        from = first,
        to = second,
        connector = object : Connector<Out, In> {
            override fun invoke(source: ObservableSource<out Out>): ObservableSource<In> =
                Observable.wrap(source).flatMap { element: Out ->
                    transformer(element)?.let { Observable.just(it) } ?: Observable.empty<In>()
                }
        }
    )
