/*
 * Maps each effect to at most one follow-up action, or null. A loaded uid chains into loading
 * messages and avatar, the first message batch requests database cleanup, and repository failures
 * are only reported to Crashlytics.
 */
package com.soltalio.rply.core.feature

import com.google.firebase.crashlytics.FirebaseCrashlytics

import java.util.concurrent.atomic.AtomicBoolean

class FeedFeaturePostProcessor : (FeedFeatureAction, FeedFeatureEffect, FeedFeatureState) -> FeedFeatureAction? {

    // database cleanup is only requested for the first loaded batch of messages
    private val messagesProcessed = AtomicBoolean(false)

    override fun invoke(
        action: FeedFeatureAction,
        effect: FeedFeatureEffect,
        state: FeedFeatureState
    ): FeedFeatureAction? =
        when (effect) {
            is FeedFeatureEffect.UserIdLoaded -> {
                FeedFeatureAction.LoadMessagesAndAvatar(effect.uid)
            }
            is FeedFeatureEffect.MessagesLoaded -> {
                // compareAndSet succeeds once per instance; the second batch and later yield null,
                // even from concurrent threads.
                if (messagesProcessed.compareAndSet(false, true)) {
                    FeedFeatureAction.CleanDatabase(effect.messages)
                } else null
            }
            is FeedFeatureEffect.RemoteRepositoryFailure -> {
                FirebaseCrashlytics.getInstance().recordException(effect.cause)
                null
            }
            else -> null
        }
}
