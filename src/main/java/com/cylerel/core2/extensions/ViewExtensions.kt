/*
 * Shows short or long Snackbars anchored to the receiver view, taking either a string resource id
 * resolved through the view's resources or a plain string.
 */
package com.cylerel.core2.extensions

import android.view.View

import androidx.annotation.StringRes

import com.google.android.material.snackbar.Snackbar

fun View.showShortSnackbar(@StringRes messageRes: Int) {
    Snackbar.make(this, resources.getText(messageRes), Snackbar.LENGTH_SHORT).show()
}

fun View.showShortSnackbarMessage(message: String) {
    Snackbar.make(this, message, Snackbar.LENGTH_SHORT).show()
}

fun View.showLongSnackbar(@StringRes messageRes: Int) {
    Snackbar.make(this, resources.getText(messageRes), Snackbar.LENGTH_LONG).show()
}
