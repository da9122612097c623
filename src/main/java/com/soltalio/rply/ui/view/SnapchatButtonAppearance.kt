/*
 * Shared styling for Snapchat-themed buttons: places the ghost icon, then sets the text color, an
 * 18sp text size, a corner radius chosen by size and a state-based background tint, and optionally
 * hooks the progress text animator.
 */
package com.soltalio.rply.ui.view

import android.util.TypedValue
import android.view.View
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import com.github.razir.progressbutton.attachTextChangeAnimator
import com.google.android.material.button.MaterialButton
import com.cylerel.snapreply.R

interface SnapchatButtonAppearance {
  fun applyAppearance(button: MaterialButton, isSmall: Boolean, hasSpinner: Boolean = true) {
    // The ghost icon sits on the side where the text starts
    button.setCompoundDrawablesWithIntrinsicBounds(
      if (button.layoutDirection == View.LAYOUT_DIRECTION_LTR) R.drawable.ic_snapchat_ghost else 0,
      0,
      if (button.layoutDirection != View.LAYOUT_DIRECTION_LTR) R.drawable.ic_snapchat_ghost else 0,
      0
    )
    // Lets the text changes made by showProgress and hideProgress animate.
    if (hasSpinner) button.attachTextChangeAnimator()
    button.setAllCaps(false)
    button.setTextColor(ContextCompat.getColor(button.context, R.color.grey_dark))
    button.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18.0f)
    button.setCornerRadiusResource(
      if (!isSmall) R.dimen.btn_snapchat_radius else R.dimen.btn_snapchat_radius_small
    )
    val context = button.context
    button.backgroundTintList = ResourcesCompat.getColorStateList(
      context.resources,
      R.color.color_states_materialbutton,
      context.theme
    )
  }
}
