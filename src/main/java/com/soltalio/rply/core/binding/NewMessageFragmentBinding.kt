package com.soltalio.rply.core.binding

import androidx.lifecycle.LifecycleOwner
import com.cylerel.core2.android.binding.AndroidBinding
import com.cylerel.core2.android.screen.RxView
import com.soltalio.rply.core.definitions.AnalyticsEventTracker
import com.soltalio.rply.core.definitions.CrashTacker
import com.soltalio.rply.core.feature.NewMessageFeature
import io.reactivex.functions.Consumer
import org.kodein.di.Kodein
import org.kodein.di.generic.instance

/**
 * Connects NewMessageFeature to its view both ways, and also sends its news to the view,
 * crashTacker and eventTracker.
 */
class NewMessageFragmentBinding(lifecycleOwner: LifecycleOwner, kodein: Kodein):AndroidBinding(lifecycleOwner){
    val feature:NewMessageFeature by kodein.instance()
    private val eventTracker by kodein.instance<AnalyticsEventTracker>()
    private val crashTacker by kodein.instance<CrashTacker>()

    @Suppress("UNCHECKED_CAST")
    override fun bindView(consumer: Consumer<*>) {
        // Throws ClassCastException if the consumer is not an RxView.
        val v = consumer as RxView
        //Bind view Events and view state
        bind(v to feature)
        bind(feature to v)

        val eventConsumer = v.eventConsumer
        //Forward the feature's news to the view
        bind(feature.newsSubject to eventConsumer)

        //Tracker Notices
        bind(feature.newsSubject to crashTacker)
        bind(feature.newsSubject to eventTracker)
    }

}
