/*
 * Base RecyclerView adapter that shows an optional header, the item rows, an optional footer and
 * an optional empty row that stands in for the items when the list is empty. getItemViewType
 * numbers these rows 0 for empty, 1 for item, 2 for footer and 3 for header, and
 * onCreateViewHolder inflates the matching layout. Only item holders receive data. updateItems
 * diffs in coroutineScope, then notifies the view and replaces items on the main thread.
 */
package com.cylerel.core2.android.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.LayoutRes
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListUpdateCallback
import androidx.recyclerview.widget.RecyclerView
import io.reactivex.disposables.CompositeDisposable
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlin.math.max

abstract class RecyclerDataAdapter<T : ComparableItem>(
        @LayoutRes val itemLayoutRes: Int,
        @LayoutRes val emptyLayoutRes: Int? = null,
        @LayoutRes val footerLayoutRes: Int? = null,
        @LayoutRes val headerLayoutRes: Int? = null,
        enabled: Boolean = true,
        val coroutineScope: CoroutineScope = GlobalScope
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    val hasEmptyView = emptyLayoutRes != null
    val hasHeader = headerLayoutRes != null
    val hasFooter = footerLayoutRes != null

    /**
     * Example: with an empty view, a footer, a header and 3 items, the count is 3 + 1 + 1 = 5.
     * With an empty view, no footer and an empty list, it is max(0, 1) = 1.
     */
    final override fun getItemCount(): Int =
        (if (hasEmptyView) {
            if (hasFooter) {
                items.size + 1
            } else {
                max(items.size, 1)
            }
        } else {
            items.size
        }) + (if (headerLayoutRes == null) 0 else 1)

    /**
     * With a header and 3 items, position 0 is type 3, positions 1 to 3 are type 1 and position 4
     * is type 2.
     */
    final override fun getItemViewType(position: Int): Int =
        when {
            hasEmptyView && items.isEmpty() -> 0
            hasHeader -> when (position) {
                0 -> 3
                items.size + 1 -> 2
                else -> 1
            }
            position == items.size -> 2
            else -> 1
        }

    var items: List<T> = emptyList()
        protected set

    /**
     * Counts updateItems calls; a diff that finishes after a newer call is dropped.
     */
    private var updates = 0

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, index: Int) {
        // Adapter positions count the header, so items are indexed one lower when a header exists.
        val realIndex = if (hasHeader) index - 1 else index
        if (holder is DataViewHolder<*>) {
            (holder as DataViewHolder<T>).bind(items[realIndex], realIndex)
        } else if (holder is Bindable) {
            holder.bind()
        }
    }

    /**
     * The second argument is the view type from getItemViewType, not a position; the !! throws if
     * that type's layout was not given.
     */
    final override fun onCreateViewHolder(parent: ViewGroup, index: Int): RecyclerView.ViewHolder {
        fun inflateView(@LayoutRes layout: Int) = LayoutInflater.from(parent.context)
            .inflate(layout, parent, false)
        return when (index) {
            0 -> NoImplViewHolder(inflateView(emptyLayoutRes!!))
            1 -> createViewHolder(inflateView(itemLayoutRes))
            2 -> NoImplViewHolder(inflateView(footerLayoutRes!!))
            3 -> NoImplViewHolder(inflateView(headerLayoutRes!!))
            else -> throw IllegalStateException("Viewtype $index not implemented")
        }
    }

    final override fun onViewRecycled(holder: RecyclerView.ViewHolder) {
        if (holder is DataViewHolder<*>) {
            // Clears the subscriptions from the previous bind. A fresh container follows because a
            // disposed CompositeDisposable disposes anything added to it later.
            holder.disposables.dispose()
            holder.disposables = CompositeDisposable()
        }
    }

    open fun updateItems(newItems: List<T>) {
        // Only the latest update is applied; each diffs against the list shown when it was made.
        val update = ++updates
        // Example: calls 1 and 2 both diff from list A. When 1 finishes, updates is already 2, so
        // it is skipped, and 2 moves the view straight from A.
        val oldItems = items
        coroutineScope.launch {
            val changeSet = DiffUtil.calculateDiff(DiffUtilCallbackBridge(oldItems, newItems))
            // Adapter updates must reach the RecyclerView on the main thread
            withContext(Dispatchers.Main) {
                if (update != updates) return@withContext
                // The empty row comes or goes as a whole; otherwise item positions follow the header.
                val emptyRowChanges = hasEmptyView && (oldItems.isEmpty() || newItems.isEmpty())
                // Example: going from 0 to 2 items swaps one empty row for two item rows, which
                // offset range notifications cannot express.
                if (emptyRowChanges) notifyDataSetChanged()
                else changeSet.dispatchUpdatesTo(object : ListUpdateCallback {
                    // Diff positions index items, so with a header an insert at item 0 is notified
                    // at adapter position 1.
                    val offset = if (hasHeader) 1 else 0
                    override fun onInserted(position: Int, count: Int) = notifyItemRangeInserted(position + offset, count)
                    override fun onRemoved(position: Int, count: Int) = notifyItemRangeRemoved(position + offset, count)
                    override fun onMoved(fromPosition: Int, toPosition: Int) = notifyItemMoved(fromPosition + offset, toPosition + offset)
                    override fun onChanged(position: Int, count: Int, payload: Any?) = notifyItemRangeChanged(position + offset, count, payload)
                })
                items = newItems
            }
        }
    }

    abstract fun createViewHolder(view: View): DataViewHolder<T>

    class NoImplViewHolder(view: View) : RecyclerView.ViewHolder(view)

    companion object {}
}
