/*
 * Fragment base that acts as a reactive view: models are passed to onModel, events of type N to
 * onEvent, and UI events are funneled through one delegate relay that observers subscribe to.
 */
package com.cylerel.core2.android.screen

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import com.jakewharton.rxrelay2.PublishRelay
import io.reactivex.Observable
import io.reactivex.Observer
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer
import org.kodein.di.Kodein
import org.kodein.di.KodeinAware
import org.kodein.di.android.x.closestKodein

abstract class RxFragment<VM : Any, VE : Any, N : Any> : Fragment(), EmittingRxView<VE>, RxView<VM, VE, N>, KodeinAware {

    private val emittingImpl = EmittingRxViewImpl<VE>()

    override val kodein: Kodein by closestKodein()

    /**
     * Built once per instance; overriding onEvent changes what it does.
     */
    override val eventConsumer = Consumer<N> { onEvent(it) }

    override fun onViewCreated(view: View, bundle: Bundle?) {
        super.onViewCreated(view, bundle)
        // onViewCreated runs again whenever the fragment's view is recreated, so activate repeats
        // for each new view.
        activate()
    }

    /** Binds the UI events emitted by this observable to the emitter. */
    operator fun Observable<out VE>.unaryPlus() = emittingImpl.bindUiEvents(this)

    /**
     * Returns the subscription; the caller holds it to stop forwarding that source.
     */
    override fun bindUiEvent(uiEventEmitter: Observable<out VE>): Disposable =
            emittingImpl.bindUiEvent(uiEventEmitter)

    override fun subscribe(observer: Observer<in VE>) {
        emittingImpl.subscribe(observer)
    }


    open fun onEvent(event: N) {}

    override val emitter: PublishRelay<in VE>
        get() = emittingImpl.emitter

    override fun accept(model: VM) {
        onModel(model)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override val uiEventsList: List<Observable<out VE>>
        get() = emittingImpl.uiEventsList
}
