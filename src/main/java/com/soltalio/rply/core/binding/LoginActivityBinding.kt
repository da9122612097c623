package com.soltalio.rply.core.binding

import androidx.lifecycle.LifecycleOwner
import com.cylerel.core2.android.binding.AndroidBinding
import com.cylerel.core2.android.screen.RxView
import com.soltalio.rply.core.definitions.AnalyticsEventTracker
import com.soltalio.rply.core.definitions.CrashTacker
import com.soltalio.rply.core.feature.LoginFeature
import io.reactivex.functions.Consumer
import org.kodein.di.Kodein
import org.kodein.di.generic.instance

class LoginActivityBinding(
    kodein: Kodein,
    lifecycleOwner: LifecycleOwner
) : AndroidBinding(lifecycleOwner) {

    private val feature by kodein.instance<LoginFeature>()

    private val eventTracker by kodein.instance<AnalyticsEventTracker>()

    private val crashTracker by kodein.instance<CrashTacker>()

    @Suppress("UNCHECKED_CAST")
    override fun bindView(consumer: Consumer<Any>) {
        // Unchecked cast: erased type arguments are not verified here.
        val rxView = consumer as RxView<LoginIntent.Wish, LoginIntent.Event, LoginActionEvent>

        // Two-way: state flows to the view, view wishes flow back to the feature.
        bind(feature to rxView)
        bind(rxView to feature)

        // Every feature event goes to the view, crash tracker and analytics alike.
        bind(feature.events to rxView.eventConsumer)
        bind(feature.events to crashTracker)
        bind(feature.events to eventTracker)
    }
}
