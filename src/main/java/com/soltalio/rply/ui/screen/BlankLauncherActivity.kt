package com.soltalio.rply.ui.screen

import android.os.Bundle
import android.widget.FrameLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.navigation.fragment.NavHostFragment
import com.cylerel.snapreply.R
import com.soltalio.rply.ui.setTranslucentStatusBar
import org.kodein.di.AnyKodeinContext
import org.kodein.di.Kodein
import org.kodein.di.KodeinAware
import org.kodein.di.KodeinContext
import org.kodein.di.KodeinTrigger
import org.kodein.di.android.closestKodein

class BlankLauncherActivity : AppCompatActivity(),
                              KodeinAware {
    /**
     * The delegate resolves the nearest Kodein container on first access.
     */
    override val kodein: Kodein by closestKodein()

    override val kodeinContext: KodeinContext<*>
        get() = AnyKodeinContext

    /**
     * With no trigger, injected values are retrieved when first used.
     */
    override val kodeinTrigger: KodeinTrigger?
        get() = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setTranslucentStatusBar()
        // The navigation graph's host sits in a frame of its own inside the content (a snackbar is
        // added to the view with the content's id, which must not be the host's container); a
        // recreated activity gets the host back from the fragment manager's saved state.
        setContentView(FrameLayout(this).apply { id = R.id.nav_host_container })
        if (savedInstanceState == null) {
            val navHost = NavHostFragment.create(R.navigation.nav_graph)
            supportFragmentManager.beginTransaction()
                .replace(R.id.nav_host_container, navHost)
                .setPrimaryNavigationFragment(navHost)
                .commit()
        }
    }
}
