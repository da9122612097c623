/*
 * Base holder that binds one item; the adapter disposes and replaces its disposables on recycle.
 */
package com.cylerel.core2.android.adapter

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import io.reactivex.disposables.CompositeDisposable

abstract class DataViewHolder<T>(view: View) : RecyclerView.ViewHolder(view) {
    var disposables: CompositeDisposable = CompositeDisposable()

    abstract fun bind(item: T, position: Int)
}
