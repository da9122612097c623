/*
 * Feed entries: a message title and time paired with one reply, or a placeholder holding a count.
 */
package com.soltalio.rply.core.model

import com.google.firebase.Timestamp

sealed class FeedItem {

    data class MessageReplyPair(
        val title: String,
        val time: Timestamp,
        val reply: Reply
    ) : FeedItem()

    data class Blurred(val count: Int) : FeedItem()
}
