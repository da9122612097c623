/*
 * Activity base that acts as a reactive view: models go to onModel, events of type N go to
 * onEvent, and UI events are published through a delegate's relay.
 */
package com.cylerel.core2.android.screen

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.jakewharton.rxrelay2.PublishRelay
import io.reactivex.Observable
import io.reactivex.Observer
import io.reactivex.functions.Consumer
import org.kodein.di.Kodein
import org.kodein.di.KodeinAware
import org.kodein.di.android.closestKodein

abstract class RxActivity<VM : Any, VE : Any, N : Any> : AppCompatActivity(), EmittingRxView<VE>, RxView<VM, VE, N>, KodeinAware {

    companion object

    private val emittingImpl = EmittingRxViewImpl<VE>()

    /**
     * Resolved from the closest enclosing Kodein container.
     */
    override val kodein: Kodein by closestKodein()

    override val eventConsumer = Consumer<N> { onEvent(it) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Activates once per creation, after the platform's own setup in super.onCreate.
        activate()
    }

    open fun onEvent(event: N) {}

    /**
     * The PublishRelay drops any item sent before an observer subscribes.
     */
    override val emitter: PublishRelay<in VE> get() = emittingImpl.emitter

    override fun accept(model: VM) {
        onModel(model)
    }

    override fun bindUiEvent(uiEventEmitter: Observable<out VE>) =
            emittingImpl.bindUiEvent(uiEventEmitter)

    override fun subscribe(observer: Observer<in VE>) {
        emittingImpl.subscribe(observer)
    }

    override val uiEventsList: List<Observable<out VE>>
        get() = emittingImpl.uiEventsList
}
