/*
 * Wraps values emitted by Rx streams in FeedFeatureEffect instances, with an integer kind choosing
 * the effect and three shared instances, one per kind.
 */
package com.soltalio.rply.core.feature

import com.soltalio.rply.core.model.Message
import io.reactivex.functions.Function

class FeedEffectMapper(private val kind: Int) : Function<Any, Any> {

    companion object {
        val messagesLoaded = FeedEffectMapper(0)
        val remoteFailure = FeedEffectMapper(1)
        val premiumUpdated = FeedEffectMapper(2)
    }

    /**
     * Kind 0 and 1 map to their own effects, and any other kind, including 2, gives
     * PremiumUpdated. A mismatched input type throws ClassCastException, but the elements of a
     * list are not checked.
     */
    @Suppress("UNCHECKED_CAST")
    override fun apply(t: Any): Any = when (kind) {
        0 -> FeedFeatureEffect.MessagesLoaded(t as List<Message>)
        1 -> FeedFeatureEffect.RemoteRepositoryFailure(t as Throwable)
        else -> FeedFeatureEffect.PremiumUpdated(t as Boolean)
    }
}
