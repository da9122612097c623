/*
 * Connects the inbox screen view with InboxFeature and ReportFeature for the lifetime of a
 * LifecycleOwner. View wishes go only to InboxFeature. Its state is mapped through
 * HomeViewModelTransformer into an InboxViewModel before reaching the view. News from both
 * features goes to the view's event consumer and to analytics, but only InboxFeature news reaches
 * the crash tracker.
 */
package com.soltalio.rply.core.binding

import androidx.lifecycle.LifecycleOwner
import com.badoo.mvicore.binder.using
import com.cylerel.core2.android.binding.AndroidBinding
import com.cylerel.core2.android.screen.RxView
import com.soltalio.rply.core.definitions.AnalyticsEventTracker
import com.soltalio.rply.core.definitions.CrashTacker
import com.soltalio.rply.core.feature.FeedFeatureState
import com.soltalio.rply.core.feature.FeedFeatureWish
import com.soltalio.rply.core.feature.FeedReportNews
import com.soltalio.rply.core.feature.InboxFeature
import com.soltalio.rply.core.feature.ReportFeature
import com.soltalio.rply.core.model.FeedItem
import com.soltalio.rply.core.model.Message
import com.soltalio.rply.core.model.Reply
import kotlin.math.max
import org.kodein.di.Kodein
import org.kodein.di.generic.instance

class InboxBinding(
    lifecycleOwner: LifecycleOwner,
    kodein: Kodein
) : AndroidBinding<RxView<InboxViewModel, FeedFeatureWish, FeedReportNews>>(lifecycleOwner) {

    /**
     * These Kodein delegates resolve lazily, on first access inside bindView, not when the binding
     * is constructed.
     */
    private val homeFeature by kodein.instance<InboxFeature>()
    private val reportFeature by kodein.instance<ReportFeature>()
    private val eventTracker by kodein.instance<AnalyticsEventTracker>()
    private val crashlyticsTracker by kodein.instance<CrashTacker>()

    override fun bindView(view: RxView<InboxViewModel, FeedFeatureWish, FeedReportNews>) {
        bind(view to homeFeature)
        // The feature's state type differs from the view's model, so this binding goes through the
        // transformer rather than the plain bind helper.
        binder.bind(homeFeature to view using HomeViewModelTransformer)

        bind(homeFeature.news to view.eventConsumer)
        bind(reportFeature.news to view.eventConsumer)

        // Analytics
        bind(homeFeature.news to eventTracker)
        bind(reportFeature.news to eventTracker)

        // Crashlytics
        bind(homeFeature.news to crashlyticsTracker)
    }

    /**
     * A stateless, pure mapping from feed state to the view model, so one shared object serves
     * every binding.
     */
    object HomeViewModelTransformer : (FeedFeatureState) -> InboxViewModel {

        override fun invoke(state: FeedFeatureState): InboxViewModel {

            // A null list stays null rather than becoming empty, so the view can tell "no data
            // yet" apart from "no messages".
            fun toFeedItems(list: List<Pair<Message, Reply>>?): List<FeedItem>? {
                return list?.map { (message, reply) ->
                    FeedItem.MessageReplyPair(
                        message.title,
                        message.creationTime,
                        reply
                    )
                }
            }

            val bundledMessages = state.bundledMessages

            // Non-premium users only see the first five items, the rest are blurred
            val feed =
                if (bundledMessages != null && bundledMessages.size > 5) {
                    if (state.isPremium != null) {
                        if (!state.isPremium) {
                            toFeedItems(bundledMessages.take(5))?.plus(
                                FeedItem.Blurred(
                                    max(
                                        bundledMessages.size - 5,
                                        0
                                    )
                                )
                            )
                        } else {
                            toFeedItems(bundledMessages)
                        }
                    } else {
                        toFeedItems(bundledMessages)
                    }
                } else {
                    toFeedItems(bundledMessages)
                }

            return InboxViewModel(feed, state.loading, state.avatarUrl, state.username, state.isPremium)
        }
    }
}
