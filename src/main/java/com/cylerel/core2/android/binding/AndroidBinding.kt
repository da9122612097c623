/*
 * Wraps an MVICore Binder tied to an Android lifecycle; subclasses wire observable sources to
 * consumers inside bindView, and connections live from the owner's create event to its destroy
 * event.
 */
package com.cylerel.core2.android.binding

import androidx.lifecycle.LifecycleOwner
import com.badoo.mvicore.android.lifecycle.CreateDestroyBinderLifecycle
import com.badoo.mvicore.binder.Binder
import com.badoo.mvicore.binder.Connection
import io.reactivex.ObservableSource
import io.reactivex.functions.Consumer

abstract class AndroidBinding<V>(lifecycleOwner: LifecycleOwner) where V : Consumer<*>, V : ObservableSource<*> {

    val binder: Binder = Binder(CreateDestroyBinderLifecycle(lifecycleOwner.lifecycle))

    @BindingDslMarker
    abstract fun bindView(view: V)

    @BindingDslMarker
    fun <T> bind(pair: Pair<ObservableSource<out T>, Consumer<T>>) =
        binder.bind(Connection(pair.first, pair.second, null))

}
