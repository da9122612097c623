package com.soltalio.rply.core.binding

import androidx.lifecycle.LifecycleOwner
import com.badoo.mvicore.binder.using
import com.cylerel.core2.android.binding.AndroidBinding
import com.cylerel.core2.android.screen.RxView
import com.soltalio.rply.core.definitions.AnalyticsEventTracker
import com.soltalio.rply.core.definitions.CrashTacker
import com.soltalio.rply.core.feature.FeedFeatureState
import com.soltalio.rply.core.feature.InboxFeature
import com.soltalio.rply.core.feature.ReportFeature
import com.soltalio.rply.core.model.FeedItem
import com.soltalio.rply.core.model.Message
import com.soltalio.rply.core.model.Reply
import io.reactivex.functions.Consumer
import kotlin.math.max
import org.kodein.di.Kodein
import org.kodein.di.generic.instance

/**
 * Wires InboxFeature and ReportFeature to the inbox view, analytics and crash reporting.
 */
class InboxBinding(
    lifecycleOwner: LifecycleOwner,
    kodein: Kodein
) : AndroidBinding(lifecycleOwner) {

    private val homeFeature by kodein.instance<InboxFeature>()
    private val reportFeature by kodein.instance<ReportFeature>()
    private val eventTracker by kodein.instance<AnalyticsEventTracker>()
    private val crashlyticsTracker by kodein.instance<CrashTacker>()

    @Suppress("UNCHECKED_CAST")
    override fun bindView(consumer: Consumer<Any>) {
        // The cast is unchecked: generic arguments are erased, so a view with other type
        // parameters fails only when values reach it.
        val rxView =
            consumer as RxView<InboxIntent.Wish, InboxIntent.Event, InboxActionEvent>

        bind(rxView to homeFeature)
        // Feature state reaches the view only through HomeViewModelTransformer.
        binder.bind(homeFeature to rxView using HomeViewModelTransformer)

        bind(homeFeature.events to rxView.eventConsumer)
        bind(reportFeature.events to rxView.eventConsumer)

        // Analytics
        bind(homeFeature.events to eventTracker)
        // Report events go to analytics but, unlike home events, not to crash reporting.
        bind(reportFeature.events to eventTracker)

        // Crashlytics
        bind(homeFeature.events to crashlyticsTracker)
    }

    object HomeViewModelTransformer : (FeedFeatureState) -> InboxViewModel {

        override fun invoke(state: FeedFeatureState): InboxViewModel {

            // A null list maps to a null feed, which the view model carries through.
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
                    // An unknown premium status (null) shows the whole feed, as premium does.
                    if (state.isPremium != null) {
                        if (!state.isPremium) {
                            // E.g. 8 messages for a non-premium user give 5 pair items plus
                            // Blurred(3).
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
