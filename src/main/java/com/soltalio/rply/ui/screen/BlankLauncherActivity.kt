package com.soltalio.rply.ui.screen

import androidx.appcompat.app.AppCompatActivity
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
}
