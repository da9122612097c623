package com.cylerel.core2.android.screen

import com.cylerel.core2.android.binding.AndroidBinding
import io.reactivex.functions.Consumer

interface RxView<VM : Any, VE : Any, N : Any> : Consumer<VM>, EmittingRxView<VE> {

    /**
     * Typed over RxView itself so that activate() can pass this view to bindView.
     */
    val binding: AndroidBinding<RxView<VM, VE, N>>

    val eventConsumer: Consumer<N>

    val onModel: (VM) -> Unit

    /** Sets up the binding and forwards every UI event source to the emitter. */
    fun activate() {
        binding.bindView(this)
        // bindView runs first so its connections exist before UI sources start feeding the relay,
        // which does not replay earlier events.
        uiEventsList.forEach { it.subscribe(emitter) }
    }

}
