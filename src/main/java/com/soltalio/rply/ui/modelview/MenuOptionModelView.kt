/*
 * Padded 16sp text view for one menu option, with an enabled state and a nullable Kotlin click
 * lambda that a list model can set.
 */
package com.soltalio.rply.ui.modelview

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.appcompat.widget.AppCompatTextView

/**
 * An option of a menu sheet: its text (setText), text colour (setTextColor) and click.
 */
class MenuOptionModelView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : AppCompatTextView(context, attrs) {

    init {
        val padding = (16 * resources.displayMetrics.density).toInt()
        setPadding(padding, padding, padding, padding)
        textSize = 16f
    }

    fun setButtonEnabled(enabled: Boolean) {
        isEnabled = enabled
    }

    /**
     * Wraps the lambda in a View.OnClickListener; null removes the listener and makes the row
     * unclickable, because setting a listener alone turns clickable on.
     */
    fun setOnClickListener(listener: (() -> Unit)?) {
        super.setOnClickListener(listener?.let { l -> View.OnClickListener { l() } })
        isClickable = listener != null
    }
}
