/*
 * Adapts two ComparableItem lists to DiffUtil. Identity checks decide which rows match, and
 * content checks decide which matched rows need rebinding. Positions index the old and new lists
 * directly.
 */
package com.cylerel.core2.android.adapter

import androidx.recyclerview.widget.DiffUtil

class DiffUtilCallbackBridge<T : ComparableItem>(val old: List<T>, val new: List<T>) : DiffUtil.Callback() {
    override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean = old[oldItemPosition].isSameItemAs(new[newItemPosition])

    override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean = old[oldItemPosition].isContentSameAs(new[newItemPosition])

    override fun getNewListSize(): Int = new.size

    override fun getOldListSize(): Int = old.size
}
