/*
 * Delegate that funnels UI event streams into one PublishRelay and lets observers subscribe to
 * that relay.
 */
package com.cylerel.core2.android.screen

import com.jakewharton.rxrelay2.PublishRelay
import io.reactivex.Observable
import io.reactivex.Observer
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable

class EmittingRxViewImpl<VE : Any> : EmittingRxView<VE> {


    override val emitter = PublishRelay.create<VE>()

    /**
     * Uses the Consumer overload, so errors or completion from the source never reach the relay's
     * subscribers.
     */
    override fun bindUiEvent(uiEventEmitter: Observable<out VE>): Disposable = uiEventEmitter.subscribe(emitter)

    /**
     * Disposing the returned composite cancels every binding; with no arguments it is empty.
     */
    fun bindUiEvents(vararg uiEventEmitters: Observable<out VE>) = CompositeDisposable().apply {
        uiEventEmitters.forEach {
            add(bindUiEvent(it))
        }
    }

    override val uiEventsList = emptyList<Observable<out VE>>()


    override fun subscribe(observer: Observer<in VE>) {
        emitter.subscribe(observer)
    }

}
