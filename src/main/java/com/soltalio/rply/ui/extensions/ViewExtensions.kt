package com.soltalio.rply.ui.extensions

import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View

/**
 * Draws this view, as it is laid out now, into a new bitmap of its size.
 */
fun View.captureView(): Bitmap {
    val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
    draw(Canvas(bitmap))
    return bitmap
}
