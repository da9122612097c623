package com.soltalio.rply.ui.screen

import android.graphics.Bitmap
import android.graphics.Canvas
import com.soltalio.rply.AppRun
import java.io.File
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode

/**
 * The app's start as its host runs it (README): the application with the manifest's providers
 * (TestRplyApp), then the launcher; prints the screen that shows and saves the window as a PNG.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StartExample {
    @Test
    fun start() {
        val activity = AppRun.launch()
        println("Screen: " + AppRun.screen(activity)?.javaClass?.simpleName)
        val root = activity.window.decorView
        val bitmap = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        val file = File(System.getProperty("start.png", "target/start.png"))
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("Window saved to " + file.absolutePath)
    }
}
