/*
 * Wires a NewMessageFeature to an RxView when bindView runs: view wishes go into the feature,
 * feature state goes back to the view, and each news item fans out to the view's event consumer,
 * the crash tracker and the analytics tracker.
 */
package com.soltalio.rply.core.binding

import androidx.lifecycle.LifecycleOwner
import com.cylerel.core2.android.binding.AndroidBinding
import com.cylerel.core2.android.screen.RxView
import com.soltalio.rply.core.definitions.AnalyticsEventTracker
import com.soltalio.rply.core.definitions.CrashTacker
import com.soltalio.rply.core.feature.NewMessageFeature
import com.soltalio.rply.core.feature.NewMessageNews
import com.soltalio.rply.core.feature.NewMessageState
import com.soltalio.rply.core.feature.NewMessageWish
import org.kodein.di.Kodein
import org.kodein.di.generic.instance

class NewMessageFragmentBinding(lifecycleOwner: LifecycleOwner, kodein: Kodein):AndroidBinding<RxView<NewMessageState, NewMessageWish, NewMessageNews>>(lifecycleOwner){
    /**
     * Public, unlike the trackers, so code holding the binding can reach the feature; Kodein
     * resolves it on first access.
     */
    val feature:NewMessageFeature by kodein.instance()
    private val eventTracker by kodein.instance<AnalyticsEventTracker>()
    private val crashTacker by kodein.instance<CrashTacker>()

    override fun bindView(view: RxView<NewMessageState, NewMessageWish, NewMessageNews>) {
        //Bind view Events and view state
        bind(view to feature)
        bind(feature to view)

        //Forward the feature's news to the view
        bind(feature.news to view.eventConsumer)

        //Tracker Notices
        bind(feature.news to crashTacker)
        bind(feature.news to eventTracker)
    }

}
