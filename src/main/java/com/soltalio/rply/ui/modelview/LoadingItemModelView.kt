/*
 * Padded text row with a faint background that shows the loading string; everything is set once at
 * construction, so the row needs no binding.
 */
package com.soltalio.rply.ui.modelview

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView
import com.cylerel.snapreply.R

/**
 * A skeleton row shown while the feed loads.
 */
class LoadingItemModelView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : AppCompatTextView(context, attrs) {

    init {
        val padding = (16 * resources.displayMetrics.density).toInt()
        setPadding(padding, padding, padding, padding)
        setBackgroundColor(0x11000000)
        setText(R.string.feed_loading)
    }
}
