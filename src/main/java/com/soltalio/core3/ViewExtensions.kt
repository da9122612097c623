package com.soltalio.core3

import android.view.View

/**
 * Runs action on every click of this view; replaces any click listener set before.
 */
fun View.onClick(action: () -> Unit) {
    setOnClickListener { action() }
}
