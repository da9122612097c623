package com.soltalio.rply.ui.modelview

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.appcompat.widget.AppCompatTextView

/**
 * A menu sheet's small print at its foot (version, uid); a click, if set, acts on it.
 */
class MenuFooterModelView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : AppCompatTextView(context, attrs) {

    init {
        val padding = (16 * resources.displayMetrics.density).toInt()
        setPadding(padding, padding / 4, padding, padding / 4)
        textSize = 12f
    }

    fun setOnClickListener(listener: (() -> Unit)?) {
        super.setOnClickListener(listener?.let { l -> View.OnClickListener { l() } })
        isClickable = listener != null
    }
}
