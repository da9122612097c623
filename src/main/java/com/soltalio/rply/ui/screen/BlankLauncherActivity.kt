package com.soltalio.rply.ui.screen

import android.os.Bundle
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
        // The navigation graph's host is the whole content; a recreated activity gets it back
        // from the fragment manager's saved state.
        if (savedInstanceState == null) {
            val navHost = NavHostFragment.create(R.navigation.nav_graph)
            supportFragmentManager.beginTransaction()
                .replace(android.R.id.content, navHost)
                .setPrimaryNavigationFragment(navHost)
                .commit()
        }
    }
}
