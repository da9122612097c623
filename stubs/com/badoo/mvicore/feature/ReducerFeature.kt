// Stand-in for MVICore's ReducerFeature (com.badoo.mvicore.feature.ReducerFeature), which is not
// served here. A BaseFeature whose wishes go straight to the reducer as effects; its news publisher
// sees the wish and the new state.
package com.badoo.mvicore.feature

import com.badoo.mvicore.element.NewsPublisher
import com.badoo.mvicore.element.Reducer
import io.reactivex.Observable

open class ReducerFeature<Wish : Any, State : Any, News : Any>(
    initialState: State,
    reducer: Reducer<State, Wish>,
    newsPublisher: SimpleNewsPublisher<Wish, State, News>? = null
) : BaseFeature<Wish, Wish, Wish, State, News>(
    initialState = initialState,
    wishToAction = { wish -> wish },
    actor = { _, wish -> Observable.just(wish) },
    reducer = reducer,
    newsPublisher = newsPublisher
) {
    /** A news publisher that is given the wish and the new state. */
    abstract class SimpleNewsPublisher<Wish : Any, State : Any, News : Any> : NewsPublisher<Wish, Wish, State, News> {
        override fun invoke(wish: Wish, effect: Wish, state: State): News? = invoke(wish, state)

        abstract fun invoke(wish: Wish, state: State): News?
    }
}
