package com.soltalio.rply.core.feature

import com.soltalio.rply.core.model.Message
import io.reactivex.functions.Function

class FeedMessagesSaver(
    private val actor: InboxFeature.FeedFeatureActor
) : Function<List<Message>, List<Message>> {

    /**
     * Returns the same list it was given, after removeBlocked runs on it.
     */
    override fun apply(t: List<Message>): List<Message> = t.apply {
        actor.removeBlocked(this, actor.localRepo)
    }
}
