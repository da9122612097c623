// Stand-in for MVICore's Feature interface (com.badoo.mvicore.feature.Feature), which is not served
// here. A feature takes wishes (Consumer), hands out its states (ObservableSource, current state
// first) and one-off news, and stops its work on dispose.
package com.badoo.mvicore.feature

import io.reactivex.ObservableSource
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer

interface Feature<Wish : Any, State : Any, News : Any> : Consumer<Wish>, ObservableSource<State>, Disposable {

    /** The latest state. */
    val state: State

    /** News as it is published; nothing is replayed to later subscribers. */
    val news: ObservableSource<News>
}
