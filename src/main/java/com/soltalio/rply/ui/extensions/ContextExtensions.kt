package com.soltalio.rply.ui.extensions

import android.content.Context
import android.graphics.Bitmap
import androidx.annotation.ColorInt
import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat
import java.io.File

/**
 * Writes bitmap as a PNG into the cache directory, under a new name each call, and returns the file.
 */
fun Context.saveBitmapToCache(bitmap: Bitmap): File {
    val file = File.createTempFile("capture_", ".png", cacheDir)
    file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
    return file
}

/** The colour resource id resolved against this context's theme. */
@ColorInt
fun Context.getContextColor(@ColorRes id: Int): Int = ContextCompat.getColor(this, id)
