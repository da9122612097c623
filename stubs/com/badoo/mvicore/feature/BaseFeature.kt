// Stand-in for MVICore's BaseFeature (com.badoo.mvicore.feature.BaseFeature), which is not served
// here. Working in memory: the bootstrapper's actions run when the feature is created; each wish
// becomes an action (wishToAction); the actor answers an action with effects; for each effect the
// reducer makes the new state, which is emitted, then the post-processor may send a further action
// and the news publisher may publish news. Effects are handled on the thread the actor emits them
// on. dispose() stops the bootstrapper and every running actor stream.
package com.badoo.mvicore.feature

import com.badoo.mvicore.element.Actor
import com.badoo.mvicore.element.Bootstrapper
import com.badoo.mvicore.element.NewsPublisher
import com.badoo.mvicore.element.PostProcessor
import com.badoo.mvicore.element.Reducer
import com.badoo.mvicore.element.WishToAction
import io.reactivex.ObservableSource
import io.reactivex.Observer
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.subjects.PublishSubject

open class BaseFeature<Wish : Any, Action : Any, Effect : Any, State : Any, News : Any>(
    initialState: State,
    bootstrapper: Bootstrapper<Action>? = null,
    private val wishToAction: WishToAction<Wish, Action>,
    private val actor: Actor<State, Action, Effect>,
    private val reducer: Reducer<State, Effect>,
    private val postProcessor: PostProcessor<Action, Effect, State>? = null,
    private val newsPublisher: NewsPublisher<Action, Effect, State, News>? = null
) : Feature<Wish, State, News> {

    private val stateSubject = BehaviorSubject.createDefault(initialState)
    private val newsSubject = PublishSubject.create<News>()
    private val disposables = CompositeDisposable()

    override val state: State
        get() = stateSubject.value!!

    override val news: ObservableSource<News>
        get() = newsSubject

    init {
        if (bootstrapper != null) {
            disposables.add(bootstrapper().subscribe { execute(it) })
        }
    }

    override fun accept(wish: Wish) {
        execute(wishToAction(wish))
    }

    private fun execute(action: Action) {
        if (disposables.isDisposed) return
        disposables.add(actor(state, action).subscribe { effect -> onEffect(action, effect) })
    }

    private fun onEffect(action: Action, effect: Effect) {
        val newState = reducer(state, effect)
        stateSubject.onNext(newState)
        postProcessor?.invoke(action, effect, newState)?.let { execute(it) }
        newsPublisher?.invoke(action, effect, newState)?.let { newsSubject.onNext(it) }
    }

    override fun subscribe(observer: Observer<in State>) {
        stateSubject.subscribe(observer)
    }

    override fun dispose() {
        disposables.dispose()
    }

    override fun isDisposed(): Boolean = disposables.isDisposed
}
