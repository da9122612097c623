/*
 * Builds an anonymous AndroidBinding whose bindView runs the given block with the binding as
 * receiver, so the block can call bind directly.
 */
package com.cylerel.core2.android.binding

import androidx.lifecycle.LifecycleOwner
import io.reactivex.ObservableSource
import io.reactivex.functions.Consumer

fun <V> androidBinding(
        lifecycleOwner: LifecycleOwner,
        block: AndroidBinding<V>.(V) -> Unit
): AndroidBinding<V> where V : Consumer<*>, V : ObservableSource<*> =
    object : AndroidBinding<V>(lifecycleOwner) {

        override fun bindView(view: V) = block(view)

    }
