/*
 * Rounded-corner dialog base that acts as a reactive view, like the other screen bases, with an
 * overridable setUp step after the view is created. UI events from bound streams pass through one
 * delegate relay to subscribers.
 */
package com.cylerel.core2.android.screen

import android.os.Bundle
import android.view.View
import androidx.annotation.LayoutRes
import com.cylerel.core2.android.RoundedCornersDialog
import com.jakewharton.rxrelay2.PublishRelay
import io.reactivex.Observable
import io.reactivex.Observer
import io.reactivex.functions.Consumer
import org.kodein.di.Kodein
import org.kodein.di.KodeinAware
import org.kodein.di.android.x.closestKodein

abstract class RxRoundedCornersDialog<VM : Any, VE : Any, N : Any>
(@LayoutRes private val layoutRes: Int? = null) : RoundedCornersDialog(layoutRes), EmittingRxView<VE>, RxView<VM, VE, N>, KodeinAware {

    private val emittingImpl = EmittingRxViewImpl<VE>()

    override val kodein: Kodein by closestKodein()

    override val eventConsumer = Consumer<N> { onEvent(it) }

    override fun onViewCreated(view: View, bundle: Bundle?) {
        super.onViewCreated(view, bundle)
        // setUp runs after super so the view hierarchy exists when activate binds it.
        setUp()
    }

    /**
     * An override that skips super.setUp() also skips activate, so no bindings are made.
     */
    open fun setUp() {
        activate()
    }

    open fun onEvent(event: N) {}

    override val emitter: PublishRelay<in VE>
        get() = emittingImpl.emitter

    /**
     * Each model from the binding is handed straight to onModel.
     */
    override fun accept(model: VM) {
        onModel(model)
    }

    /** Binds the UI events emitted by this observable to the emitter. */
    operator fun Observable<out VE>.unaryPlus() = emittingImpl.bindUiEvents(this)

    /**
     * Returns the single subscription; dispose it to stop forwarding that source.
     */
    override fun bindUiEvent(uiEventEmitter: Observable<out VE>) =
            emittingImpl.bindUiEvent(uiEventEmitter)

    /** Binds the UI events emitted by all given observables to the emitter. */
    fun bindUiEvents(vararg uiEventEmitters: Observable<out VE>) = emittingImpl.bindUiEvents(*uiEventEmitters)

    override fun subscribe(observer: Observer<in VE>) {
        emittingImpl.subscribe(observer)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override val uiEventsList: List<Observable<out VE>>
        get() = emittingImpl.uiEventsList
}
