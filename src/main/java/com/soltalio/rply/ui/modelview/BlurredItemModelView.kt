package com.soltalio.rply.ui.modelview

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.cylerel.snapreply.R
import com.google.android.material.button.MaterialButton

/**
 * The row in place of the replies a user who is not premium cannot see: a blurred stand-in line,
 * the count of hidden replies and an unlock button.
 */
class BlurredItemModelView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : LinearLayout(context, attrs) {

    private val dp = resources.displayMetrics.density

    val countView = TextView(context).apply { textSize = 16f }
    val unlockButton = MaterialButton(context).apply { setText(R.string.feed_blurred_unlock) }

    init {
        orientation = HORIZONTAL
        gravity = Gravity.CENTER_VERTICAL
        val padding = (16 * dp).toInt()
        setPadding(padding, padding / 2, padding, padding / 2)
        // The blurred look: a grey bar where a reply's text would be.
        val blurredLine = View(context).apply {
            setBackgroundColor(0x33000000)
            minimumHeight = (12 * dp).toInt()
        }
        val texts = LinearLayout(context).apply {
            orientation = VERTICAL
            addView(blurredLine, LayoutParams(LayoutParams.MATCH_PARENT, (12 * dp).toInt()))
            addView(countView)
        }
        addView(texts, LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f))
        addView(unlockButton, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT))
    }

    fun setHiddenCount(hiddenCount: Int) {
        countView.text =
            resources.getQuantityString(R.plurals.feed_blurred_hidden_count, hiddenCount, hiddenCount)
    }

    fun setOnUnlockButtonClickListener(listener: (() -> Unit)?) {
        unlockButton.setOnClickListener(listener?.let { l -> View.OnClickListener { l() } })
    }
}
