package com.soltalio.rply.ui

import android.content.Context
import android.util.TypedValue
import androidx.annotation.AttrRes
import androidx.annotation.ColorInt
import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat

/**
 * The colour the theme gives attrResId (a colour value or a reference to a colour resource), or
 * the colour resource fallbackColorResId when the theme does not set the attribute.
 */
@ColorInt
fun Context.getColorFromAttributes(@AttrRes attrResId: Int, @ColorRes fallbackColorResId: Int): Int {
    val value = TypedValue()
    if (!theme.resolveAttribute(attrResId, value, true)) {
        return ContextCompat.getColor(this, fallbackColorResId)
    }
    return if (value.resourceId != 0) ContextCompat.getColor(this, value.resourceId) else value.data
}
