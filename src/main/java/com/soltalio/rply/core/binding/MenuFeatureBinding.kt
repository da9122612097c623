/*
 * Connects the menu dialog view with MenuDialogFeature in both directions for the lifetime of the
 * lifecycle owner. Feature news goes to the view and to analytics. Unlike the login and inbox
 * bindings, no crash tracker receives it.
 */
package com.soltalio.rply.core.binding

import androidx.lifecycle.LifecycleOwner
import com.cylerel.core2.android.binding.AndroidBinding
import com.cylerel.core2.android.screen.RxView
import com.soltalio.rply.core.definitions.AnalyticsEventTracker
import com.soltalio.rply.core.feature.MenuDialogFeature
import com.soltalio.rply.core.feature.MenuFeatureNews
import com.soltalio.rply.core.feature.MenuFeatureState
import com.soltalio.rply.core.feature.MenuFeatureWish
import org.kodein.di.Kodein
import org.kodein.di.generic.instance

class MenuFeatureBinding(
    lifecycleOwner: LifecycleOwner,
    kodein: Kodein
) : AndroidBinding<RxView<MenuFeatureState, MenuFeatureWish, MenuFeatureNews>>(lifecycleOwner) {

    private val feature by kodein.instance<MenuDialogFeature>()

    private val eventTracker by kodein.instance<AnalyticsEventTracker>()

    override fun bindView(view: RxView<MenuFeatureState, MenuFeatureWish, MenuFeatureNews>) {
        // State flows through unmapped because the view consumes MenuFeatureState directly.
        bind(feature to view)
        bind(view to feature)

        bind(feature.news to view.eventConsumer)
        bind(feature.news to eventTracker)
    }
}
