/*
 * Immutable snapshot of the feed; every field is val, so updates need copy. bundledMessages pairs
 * each Message with a Reply.
 */
package com.soltalio.rply.core.feature

import androidx.annotation.Keep

import com.soltalio.rply.core.model.Message
import com.soltalio.rply.core.model.Reply

@Keep
data class FeedFeatureState(
    val messages: List<Message>?,
    val bundledMessages: List<Pair<Message, Reply>>?,
    val loading: Boolean,
    val avatarUrl: String?,
    val username: String?,
    val isPremium: Boolean?
)
