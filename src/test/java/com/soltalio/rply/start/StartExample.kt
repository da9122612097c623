package com.soltalio.rply.start

import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import androidx.fragment.app.FragmentActivity
import androidx.navigation.fragment.NavHostFragment
import com.soltalio.rply.ui.screen.BlankLauncherActivity
import java.io.File
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode

/**
 * The app's start as its host runs it: the application (with the manifest's providers, see
 * TestRplyApp), then the launcher; prints the screen that shows and saves the window as a PNG.
 * Run: see README.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StartExample {
    @Test
    fun start() {
        val activity = Robolectric.buildActivity(BlankLauncherActivity::class.java).setup().get()
        repeat(20) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100))
            Thread.sleep(50)
        }
        println("Screen: " + currentScreen(activity))
        val root = activity.window.decorView
        val bitmap = Bitmap.createBitmap(root.width.coerceAtLeast(1), root.height.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        val file = File("target/start.png")
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("Window saved to " + file.absolutePath)
    }

    private fun currentScreen(activity: FragmentActivity): String {
        val host = activity.supportFragmentManager.primaryNavigationFragment as? NavHostFragment
        return host?.childFragmentManager?.primaryNavigationFragment?.javaClass?.simpleName ?: "none"
    }
}
