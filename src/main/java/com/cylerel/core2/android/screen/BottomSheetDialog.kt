/*
 * Bottom sheet base that acts as a reactive view: models go to onModel, events of type N go to
 * onEvent, and UI events are published through a relay held by a delegate. Once the view exists,
 * activate binds the view and forwards event sources.
 */
package com.cylerel.core2.android.screen

import android.os.Bundle
import android.view.View
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.jakewharton.rxrelay2.PublishRelay
import io.reactivex.Observable
import io.reactivex.Observer
import io.reactivex.functions.Consumer
import org.kodein.di.Kodein
import org.kodein.di.KodeinAware
import org.kodein.di.android.x.closestKodein

abstract class BottomSheetDialog<VM : Any, VE : Any, N : Any> : BottomSheetDialogFragment(), EmittingRxView<VE>, RxView<VM, VE, N>, KodeinAware {

    /**
     * Holds the relay; every emitter, subscribe and bindUiEvent call goes through it.
     */
    private val emittingImpl = EmittingRxViewImpl<VE>()

    override val kodein: Kodein by closestKodein()

    override val eventConsumer = Consumer<N> { onEvent(it) }

    override fun onViewCreated(view: View, bundle: Bundle?) {
        super.onViewCreated(view, bundle)
        // Runs each time the view is recreated, so bindings are made again for every new view.
        activate()
    }

    open fun onEvent(event: N) {
    }

    override val emitter: PublishRelay<in VE>
        get() = emittingImpl.emitter

    override fun accept(model: VM) {
        onModel(model)
    }

    override fun bindUiEvent(uiEventEmitter: Observable<out VE>) =
            emittingImpl.bindUiEvent(uiEventEmitter)

    override fun subscribe(observer: Observer<in VE>) {
        emittingImpl.subscribe(observer)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override val uiEventsList: List<Observable<out VE>>
        get() = emittingImpl.uiEventsList
}
