/*
 * Holders the adapter binds without an item, by calling bind().
 */
package com.cylerel.core2.android.adapter

interface Bindable {

    fun bind()
}
