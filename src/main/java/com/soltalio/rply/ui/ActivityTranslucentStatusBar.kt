/*
 * Lets the activity draw behind the system bars and colors the status bar in an insets listener,
 * using the argument or a theme attribute.
 */
package com.soltalio.rply.ui

import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.ViewCompat
import androidx.core.view.WindowCompat
import com.cylerel.snapreply.R

fun AppCompatActivity.setTranslucentStatusBar(statusBarColor: Int? = null) {
    WindowCompat.setDecorFitsSystemWindows(window, false)
    ViewCompat.setOnApplyWindowInsetsListener(window.decorView) { _, insets ->
        window.statusBarColor =
            statusBarColor ?: getColorFromAttributes(
                attrResId = R.attr.colorOnSurface,
                fallbackColorResId = R.color.ala_baltico
            )

        insets
    }
    // Forces an insets pass right away, so the listener sets the color at once.
    ViewCompat.requestApplyInsets(window.decorView)
}
