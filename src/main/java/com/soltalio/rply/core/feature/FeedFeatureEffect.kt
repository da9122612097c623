/*
 * Sealed outcomes of the feed feature; FeedFeaturePostProcessor maps some of them to follow-up
 * actions.
 */
package com.soltalio.rply.core.feature

import androidx.annotation.Keep

import com.soltalio.rply.core.model.Message

@Keep
sealed class FeedFeatureEffect {

    /**
     * The post-processor turns this uid into LoadMessagesAndAvatar.
     */
    data class UserIdLoaded(val uid: String) : FeedFeatureEffect()

    data class UserDataLoaded(val avatarUrl: String, val username: String) : FeedFeatureEffect()

    /**
     * Only the first emission leads to CleanDatabase.
     */
    data class MessagesLoaded(val messages: List<Message>) : FeedFeatureEffect()

    object ReplyDeleted : FeedFeatureEffect()

    data class PremiumUpdated(val isPremium: Boolean) : FeedFeatureEffect()

    /**
     * Logged to Crashlytics; no follow-up action.
     */
    data class RemoteRepositoryFailure(val cause: Throwable) : FeedFeatureEffect()

    data class ReplyDeletionFailed(val cause: Throwable) : FeedFeatureEffect()
}
