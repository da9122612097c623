package com.soltalio.rply

import android.os.Looper
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.navigation.fragment.NavHostFragment
import com.soltalio.rply.ui.screen.BlankLauncherActivity
import java.time.Duration
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

/** Runs the app as its host does: the launcher, then the main looper and the app's coroutines. */
object AppRun {
    fun launch(): BlankLauncherActivity =
        Robolectric.buildActivity(BlankLauncherActivity::class.java).setup().get().also { settle() }

    /** Lets the main looper and the background coroutines run until the screen is quiet. */
    fun settle(rounds: Int = 20) {
        repeat(rounds) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            Thread.sleep(20)
        }
    }

    fun screen(activity: FragmentActivity): Fragment? {
        val host = activity.supportFragmentManager.primaryNavigationFragment as? NavHostFragment
        return host?.childFragmentManager?.primaryNavigationFragment
    }
}
