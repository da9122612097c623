package com.soltalio.rply.ui.extensions

import androidx.annotation.ColorInt
import androidx.core.graphics.ColorUtils
import codes.side.andcolorpicker.hsl.HSLColorPickerSeekBar
import codes.side.andcolorpicker.model.IntegerHSLColor
import codes.side.andcolorpicker.view.picker.ColorSeekBar

/**
 * The colour as an ARGB colour int (opaque), from its hue, saturation and lightness.
 */
@ColorInt
fun IntegerHSLColor.toHslColorInt(): Int =
    ColorUtils.HSLToColor(floatArrayOf(floatH, floatS, floatL))

/**
 * Calls action with the picked colour as a colour int on every change of the bar's colour, from
 * the user or set in code.
 */
fun HSLColorPickerSeekBar.onColorChanged(action: (Int) -> Unit) {
    addListener(object : HSLColorPickerSeekBar.DefaultOnColorPickListener() {
        override fun onColorChanged(picker: ColorSeekBar<IntegerHSLColor>, color: IntegerHSLColor, value: Int) {
            action(color.toHslColorInt())
        }
    })
}
