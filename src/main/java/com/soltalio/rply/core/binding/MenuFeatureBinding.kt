package com.soltalio.rply.core.binding

import androidx.lifecycle.LifecycleOwner
import com.cylerel.core2.android.binding.AndroidBinding
import com.cylerel.core2.android.screen.RxView
import com.soltalio.rply.core.definitions.AnalyticsEventTracker
import com.soltalio.rply.core.feature.MenuDialogFeature
import io.reactivex.functions.Consumer
import org.kodein.di.Kodein
import org.kodein.di.generic.instance

class MenuFeatureBinding(
    lifecycleOwner: LifecycleOwner,
    kodein: Kodein
) : AndroidBinding(lifecycleOwner) {

    private val feature by kodein.instance<MenuDialogFeature>()

    private val eventTracker by kodein.instance<AnalyticsEventTracker>()

    @Suppress("UNCHECKED_CAST")
    override fun bindView(consumer: Consumer<Any>) {
        // Unchecked cast; erased type arguments are not verified here.
        val rxView = consumer as RxView<FeatureIntent.Wish, FeatureIntent.Event, MenuEvent>

        // State and wishes are bound in both directions.
        bind(feature to rxView)
        bind(rxView to feature)

        bind(feature.events to rxView.eventConsumer)
        // Menu events go to analytics only, with no crash tracker bound.
        bind(feature.events to eventTracker)
    }
}
