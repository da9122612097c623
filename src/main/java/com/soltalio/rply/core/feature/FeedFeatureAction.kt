/*
 * Sealed set of feed actions; the post-processor emits LoadMessagesAndAvatar and CleanDatabase in
 * reaction to effects, and @Keep preserves them under shrinking.
 */
package com.soltalio.rply.core.feature

import androidx.annotation.Keep

import com.soltalio.rply.core.model.Message

@Keep
sealed class FeedFeatureAction {
    object Init : FeedFeatureAction()
    data class LoadMessagesAndAvatar(val uid: String) : FeedFeatureAction()
    data class executeWish(val wish: FeedFeatureWish) : FeedFeatureAction()
    data class CleanDatabase(val messages: List<Message>) : FeedFeatureAction()
}
