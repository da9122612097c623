package com.soltalio.rply.core.binding

import androidx.lifecycle.LifecycleOwner
import com.cylerel.core2.android.binding.AndroidBinding
import com.cylerel.core2.android.screen.RxView
import com.soltalio.rply.core.definitions.AnalyticsEventTracker
import com.soltalio.rply.core.feature.ReplyFeature
import com.soltalio.rply.core.feature.ReplyFeatureNews
import com.soltalio.rply.core.feature.ReplyFeatureWish
import org.kodein.di.Kodein
import org.kodein.di.generic.instance

/**
 * Wires ReplyFeature to its view both ways, and sends its news to both the view and
 * analyticsEventTracker.
 */
class ReplyFeatureBinding(lifecycleOwner: LifecycleOwner, kodein: Kodein):AndroidBinding<RxView<Unit, ReplyFeatureWish, ReplyFeatureNews>>(lifecycleOwner) {

    //Lazily resolved from kodein
    val analyticsEventTracker by kodein.instance<AnalyticsEventTracker>()
    /**
     * A missing Kodein binding fails on first access inside bindView, not when this class is
     * built.
     */
    val feature: ReplyFeature by kodein.instance()

    override fun bindView(view: RxView<Unit, ReplyFeatureWish, ReplyFeatureNews>) {
        //Bind view Events and view state
        bind(view to feature)
        bind(feature to view)

        //Forward the feature's news to the view
        bind(feature.news to view.eventConsumer)

        //Attach EventTracker to the Binder
        bind(feature.news to analyticsEventTracker)
    }
}
