/*
 * An adapter that also acts as an EmittingRxView by forwarding bindUiEvent, emitter and subscribe
 * to screen, so events sent through the adapter share the screen's relay and bindings. Its layouts
 * and scope pass to RecyclerDataAdapter unchanged.
 */
package com.cylerel.core2.android.adapter

import android.view.View
import androidx.annotation.LayoutRes
import com.cylerel.core2.android.screen.EmittingRxView
import com.jakewharton.rxrelay2.PublishRelay
import io.reactivex.Observable
import io.reactivex.Observer
import io.reactivex.annotations.NonNull
import io.reactivex.disposables.Disposable
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.GlobalScope

abstract class RxRecyclerDataAdapter<T : ComparableItem, VE : Any>(
    @LayoutRes itemLayoutRes: Int,
    val screen: EmittingRxView<VE>,
    @LayoutRes emptyLayoutRes: Int? = null,
    @LayoutRes footerLayoutRes: Int? = null,
    @LayoutRes headerLayoutRes: Int? = null,
    enabled: Boolean = true,
    coroutineScope: CoroutineScope = GlobalScope
) : RecyclerDataAdapter<T>(itemLayoutRes, emptyLayoutRes, footerLayoutRes, headerLayoutRes, enabled, coroutineScope), EmittingRxView<VE> {
    override fun bindUiEvent(uiEventEmitter: Observable<out VE>): Disposable = screen.bindUiEvent(uiEventEmitter)

    /**
     * A getter, so each read returns whatever relay screen exposes at that moment.
     */
    override val emitter: PublishRelay<in VE>
        get() = screen.emitter

    override fun subscribe(@NonNull observer: Observer<in VE>) {
        screen.subscribe(observer)
    }

    /**
     * Inner, so holder subclasses can reach this adapter and its screen.
     */
    abstract inner class RxDataViewHolder<T, VM : Any>(view: View) : DataViewHolder<T>(view)
}
