/*
 * Bold 18sp text view for a menu heading, padded 16 dp on the left, top and right and half that at
 * the bottom.
 */
package com.soltalio.rply.ui.modelview

import android.content.Context
import android.graphics.Typeface
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView

/**
 * A menu sheet's heading; its text comes from TextView's setText.
 */
class MenuHeaderModelView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : AppCompatTextView(context, attrs) {

    init {
        val padding = (16 * resources.displayMetrics.density).toInt()
        setPadding(padding, padding, padding, padding / 2)
        // Passing the current typeface keeps its family and only adds the bold style.
        setTypeface(typeface, Typeface.BOLD)
        textSize = 18f
    }
}
