/*
 * Defines the feed requests: delete a reply by position, delete a given reply under its parent
 * message, or block a user by reply.
 */
package com.soltalio.rply.core.feature

import androidx.annotation.Keep
import com.soltalio.rply.core.model.Message
import com.soltalio.rply.core.model.Reply

@Keep
sealed class FeedFeatureWish {
    data class DeleteReplyAt(val pos: Int) : FeedFeatureWish()
    data class DeleteReply(val reply: Reply, val parent: Message) : FeedFeatureWish()
    data class BlockUser(val origin: Reply) : FeedFeatureWish()
}
