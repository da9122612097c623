/*
 * Contract for a screen that publishes its UI events as an observable source, fed through one
 * relay from bound event streams.
 */
package com.cylerel.core2.android.screen

import com.jakewharton.rxrelay2.PublishRelay
import io.reactivex.Observable
import io.reactivex.ObservableSource
import io.reactivex.disposables.Disposable

interface EmittingRxView<VE> : ObservableSource<VE> {
    val emitter: PublishRelay<in VE>
    fun bindUiEvent(uiEventEmitter: Observable<out VE>): Disposable
    val uiEventsList: List<Observable<out VE>>

}
