/*
 * Centred text view that shows the empty-feed string with equal padding on all sides; everything
 * is set at construction, so callers set nothing.
 */
package com.soltalio.rply.ui.modelview

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import androidx.appcompat.widget.AppCompatTextView
import com.cylerel.snapreply.R

/**
 * The feed's only row when there are no replies.
 */
class EmptyModelView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : AppCompatTextView(context, attrs) {

    init {
        gravity = Gravity.CENTER
        // 32 dp in pixels, truncated by toInt; on a density of 2.0 this is 64 px.
        val padding = (32 * resources.displayMetrics.density).toInt()
        setPadding(padding, padding, padding, padding)
        setText(R.string.feed_empty)
    }
}
