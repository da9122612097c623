package com.soltalio.rply.ui.modelview

import android.content.Context
import android.util.AttributeSet
import android.view.View

/**
 * Empty space after the last reply, so the screen's floating button does not cover it.
 */
class PlaceholderItemModelView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : View(context, attrs) {

    init {
        minimumHeight = (96 * resources.displayMetrics.density).toInt()
    }
}
