/*
 * Material button styled through SnapchatButtonAppearance, with its texts and spinner color read
 * from XML attributes. setLoading switches it between a disabled spinner state showing loadingText
 * and an enabled idle state showing defaultText.
 */
package com.soltalio.rply.ui.ui

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import com.github.razir.progressbutton.hideProgress
import com.github.razir.progressbutton.isProgressActive
import com.github.razir.progressbutton.showProgress
import com.google.android.material.button.MaterialButton
import com.cylerel.snapreply.R
import com.soltalio.rply.ui.view.SnapchatButtonAppearance

class SnapchatButton(context: Context, attrs: AttributeSet) : MaterialButton(context, attrs), SnapchatButtonAppearance {
  val defaultText: String
  val loadingText: String
  val loadingColor: Int

  init {
    // Both strings are required, since a missing one makes !! throw.
    val typedArray = context.obtainStyledAttributes(attrs, R.styleable.SnapchatButton, 0, 0)
    loadingText = typedArray.getString(R.styleable.SnapchatButton_loadingText)!!
    // Falls back to black when progressColor is unset.
    loadingColor = typedArray.getColor(R.styleable.SnapchatButton_progressColor, Color.BLACK)
    defaultText = typedArray.getString(R.styleable.SnapchatButton_defaultText)!!
    applyAppearance(this, isSmall = typedArray.getBoolean(R.styleable.SnapchatButton_smallButton, false))
    text = defaultText
    // Recycled only after every attribute, including smallButton, has been read.
    typedArray.recycle()
  }

  fun setLoading(isLoading: Boolean) {
    // Disabled while loading, so clicks are not handled until loading ends.
    isEnabled = !isLoading
    // The idle state is restored only while progress is showing (its text may still be fading in).
    if ((!isLoading) && isProgressActive()) {
      hideProgress(defaultText)
    }
    if (isLoading) {
      // Replaces the text with loadingText and a spinner in loadingColor; hideProgress later
      // restores defaultText.
      showProgress {
        buttonText = loadingText
        progressColor = loadingColor
      }
    }
  }
}
