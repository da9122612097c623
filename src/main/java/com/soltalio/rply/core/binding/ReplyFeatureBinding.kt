package com.soltalio.rply.core.binding

import androidx.lifecycle.LifecycleOwner
import com.cylerel.core2.android.binding.AndroidBinding
import com.cylerel.core2.android.screen.RxView
import com.soltalio.rply.core.definitions.AnalyticsEventTracker
import com.soltalio.rply.core.feature.ReplyFeature
import io.reactivex.functions.Consumer
import org.kodein.di.Kodein
import org.kodein.di.generic.instance

/**
 * Wires ReplyFeature to its view both ways, and sends its news to both the view and
 * analyticsEventTracker.
 */
class ReplyFeatureBinding(lifecycleOwner: LifecycleOwner, kodein: Kodein):AndroidBinding(lifecycleOwner) {

    //Lazily resolved from kodein
    val analyticsEventTracker by kodein.instance<AnalyticsEventTracker>()
    /**
     * A missing Kodein binding fails on first access inside bindView, not when this class is
     * built.
     */
    val feature: ReplyFeature by kodein.instance()

    @Suppress("UNCHECKED_CAST")
    override fun bindView(consumer: Consumer<*>) {
        val v = consumer as RxView
        //Bind view Events and view state
        bind(v to feature)
        bind(feature to v)

        val eventConsumer = v.eventConsumer
        //Forward the feature's news to the view
        bind(feature.newsSubject to eventConsumer)

        //Attach EventTracker to the Binder
        bind(feature.newsSubject to analyticsEventTracker)
    }
}
