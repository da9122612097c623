/*
 * Inbox screen logic built as an MVICore feature. The bootstrapper emits Init, and the actor turns
 * each action into a stream of effects delivered on the Android main thread. The reducer folds
 * those effects into FeedFeatureState, and the news publisher turns selected action and effect
 * pairs into one-off FeedReportNews. Messages are held twice in state: raw in messages, and
 * flattened into message/reply pairs in bundledMessages. DeleteReplyAt indexes into
 * bundledMessages, so its positions only make sense against the order the reducer built. Several
 * paths remove replies from the Message objects' own lists in place.
 */
package com.soltalio.rply.core.feature

import android.util.Log
import com.badoo.mvicore.feature.BaseFeature
import com.cylerel.core2.bridge.scopedObservable
import com.soltalio.rply.core.definitions.AuthService
import com.soltalio.rply.core.definitions.BillingService
import com.soltalio.rply.core.definitions.LocalRepository
import com.soltalio.rply.core.definitions.RemoteRepository
import com.soltalio.rply.core.definitions.UserRepository
import com.soltalio.rply.core.excepetion.NetworkUnavailableException
import com.soltalio.rply.core.model.Message
import com.soltalio.rply.core.model.ReplyImpl
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import org.kodein.di.Kodein
import org.kodein.di.generic.instance

/**
 * Starts with loading true and every other state field null, and wraps each wish in executeWish
 * before it reaches the actor.
 */
class InboxFeature(kodein: Kodein) : BaseFeature<FeedFeatureWish, FeedFeatureAction, FeedFeatureEffect,
        FeedFeatureState, FeedReportNews>(
    initialState = FeedFeatureState(null, null, true, null, null, null),
    bootstrapper = DatabaseBootstrapper(),
    wishToAction = { FeedFeatureAction.executeWish(it) },
    actor = FeedFeatureActor(kodein),
    reducer = FeedFeatureReducer(),
    postProcessor = FeedFeaturePostProcessor(),
    newsPublisher = FeedFeatureNewsPublisher()
) {

    class DatabaseBootstrapper : () -> Observable<FeedFeatureAction> {
        override fun invoke(): Observable<FeedFeatureAction> {
            return Observable.just<FeedFeatureAction>(FeedFeatureAction.Init)
        }
    }

    // Dependencies are delegated to Kodein's lazy instance lookup, so each one is resolved on
    // first use rather than at construction.
    class FeedFeatureActor(kodein: Kodein) : (FeedFeatureState, FeedFeatureAction) -> Observable<FeedFeatureEffect> {
        private val remoteRepository by kodein.instance<RemoteRepository>()
        val localRepo by kodein.instance<LocalRepository>()
        private val authService by kodein.instance<AuthService>()
        private val userRepo by kodein.instance<UserRepository>()
        private val billingService by kodein.instance<BillingService>()

        override fun invoke(state: FeedFeatureState, action: FeedFeatureAction): Observable<FeedFeatureEffect> {
            return when(action) {
                is FeedFeatureAction.executeWish -> when(action.wish) {
                    is FeedFeatureWish.BlockUser -> {
                        // The block is saved before filtering so that removeBlocked, which rereads
                        // the blocked list, already includes this sender. If state has no
                        // messages, this still emits MessagesLoaded with an empty list.
                        localRepo.saveBlockedUser(action.wish.origin.senderId)
                        val messages = state.messages ?: emptyList()

                        Observable.just<FeedFeatureEffect>(
                            FeedFeatureEffect.MessagesLoaded(removeBlocked(messages, localRepo))
                        )
                    }
                    is FeedFeatureWish.DeleteReply -> scopedObservable<FeedFeatureEffect>(GlobalScope, onError = {
                        FeedFeatureEffect.ReplyDeletionFailed(it)
                    }) {
                        (action.wish.parent.replies as MutableList<ReplyImpl>).remove(action.wish.reply)

                        // The reply was already removed from the parent's list above, so the whole
                        // parent message, now without that reply, is written back under this uid.
                        val uid = authService.getUid()
                        remoteRepository.setMessage(uid, action.wish.parent)

                        FeedFeatureEffect.ReplyDeleted
                    }
                    is FeedFeatureWish.DeleteReplyAt -> scopedObservable<FeedFeatureEffect>(GlobalScope, onError = {
                        FeedFeatureEffect.ReplyDeletionFailed(it)
                    }) {
                        // Requires bundledMessages to be loaded and pos to be an index into the
                        // date-sorted pairs the reducer built.
                        val (message, reply) = state.bundledMessages!![action.wish.pos]
                        (message.replies as MutableList<ReplyImpl>).remove(reply)

                        val uid = authService.getUid()
                        remoteRepository.setMessage(uid, message)

                        FeedFeatureEffect.ReplyDeleted
                    }
                }
                is FeedFeatureAction.LoadMessagesAndAvatar -> {
                    // Each emission of the remote stream is stripped of blocked senders' replies
                    // and becomes a MessagesLoaded effect, so every remote update replaces the
                    // inbox contents.
                    val observable = remoteRepository
                        .messagesStreamFor(action.uid)
                        .map { removeBlocked(it, localRepo) }
                        .map { FeedFeatureEffect.MessagesLoaded(it) }

                    val userDataObservable = scopedObservable<FeedFeatureEffect>(GlobalScope, onError = {
                        FeedFeatureEffect.RemoteRepositoryFailure(it)
                    }) {
                        // The avatar URL and display name are fetched concurrently, and the effect
                        // waits for both.
                        val avatarImage = async { userRepo.getAvatarImageUrl() }
                        val displayName = async { userRepo.getDisplayName() }

                        FeedFeatureEffect.UserDataLoaded(avatarImage.await(), displayName.await())
                    }

                    // onErrorReturn turns the first error from either source into a single
                    // RemoteRepositoryFailure and then ends the merged stream, so no further
                    // message updates arrive after it.
                    Observable.merge<FeedFeatureEffect>(observable, userDataObservable)
                        .onErrorReturn { FeedFeatureEffect.RemoteRepositoryFailure(it) }
                }
                is FeedFeatureAction.CleanDatabase -> {
                    // The empty handler drops any failure from the detached coroutine, so a failed
                    // uid fetch or save produces no effect or news.
                    val handler = CoroutineExceptionHandler { _, t -> }
                    GlobalScope.launch(handler) {
                        // The age limit is 1000*60*60*24*2 = 172,800,000 ms. For example, a
                        // reply-less message created 50 hours ago is 180,000,000 ms old and is
                        // selected, while one created 47 hours ago is not.
                        val time = System.currentTimeMillis()
                        // messages without replies that are older than two days
                        val expiredMessages = action.messages.filter { it.replies.isEmpty() && time - it
                            .creationTime.toDate().time > (1000 * 60 * 60 * 24 * 2) }
                        val uid = authService.getUid()

                        remoteRepository.saveMessages(uid, expiredMessages)
                    }

                    // The cleanup runs detached, so this action yields no effect and leaves state
                    // unchanged.
                    Observable.empty<FeedFeatureEffect>()
                }
                FeedFeatureAction.Init -> {
                    // Premium updates keep arriving for as long as the billing stream emits,
                    // independently of the one-shot uid load.
                    Observable.merge<FeedFeatureEffect>(
                        scopedObservable<FeedFeatureEffect>(GlobalScope, onError = {
                            FeedFeatureEffect.RemoteRepositoryFailure(it)
                        }) {
                            FeedFeatureEffect.UserIdLoaded(authService.getUid())
                        },
                        billingService.observePremiumStatus().map { FeedFeatureEffect.PremiumUpdated(it) }
                        )
                }
            }.observeOn(AndroidSchedulers.mainThread())
        }

        /**
         * Filters replies, not messages: a message stays in the list even if every one of its
         * replies came from a blocked sender. The reply lists are edited in place and the same
         * list instance is returned. For example, with blocked uids [b], a message with replies
         * from a, b and b keeps only a's reply.
         */
        fun removeBlocked(messages: List<Message>, localRepo: LocalRepository): List<Message> {
            val blockedUsers = localRepo.getBlockedUsers().map { it.uid }

            for (message in messages) {
                (message.replies as MutableList<ReplyImpl>).removeAll { reply -> blockedUsers.contains(reply.senderId) }
            }

            return messages
        }

        companion object
    }

    class FeedFeatureReducer : (FeedFeatureState, FeedFeatureEffect) -> FeedFeatureState {
        override fun invoke(state: FeedFeatureState, effect: FeedFeatureEffect): FeedFeatureState {
            print("reducer: in $effect")
            // Stays null when the effect carries no message list, which then also clears
            // bundledMessages.
            var sortedMessages: List<Pair<Message, ReplyImpl>>? = null
            // Effects without a branch here, such as UserIdLoaded, ReplyDeleted and
            // ReplyDeletionFailed, return the state unchanged.
            return when(effect) {
                is FeedFeatureEffect.MessagesLoaded -> {
                    val rawMessages = effect.messages

                    if (rawMessages != null) {
                        val messageReplyPairs = mutableListOf<Pair<Message, ReplyImpl>>()

                        for (message in rawMessages) {
                            // Produces one pair per reply, so a message with no replies
                            // contributes nothing and bundledMessages can be empty while messages
                            // is not.
                            messageReplyPairs.addAll(message.replies.map { message to it })
                        }

                        // Orders newest reply first. For example, message A with replies at times
                        // 5 and 9 and message B with a reply at 7 give (A,9), (B,7), (A,5).
                        sortedMessages = messageReplyPairs.sortedByDescending { it.second.creationTime }
                    }

                    // Any MessagesLoaded ends loading, including the one emitted after blocking a
                    // user.
                    state.copy(messages = effect.messages, bundledMessages = sortedMessages, loading = false)
                }
                is FeedFeatureEffect.RemoteRepositoryFailure -> {
                    // A failure only clears loading: existing messages and user data are kept, and
                    // the failure is reported through news.
                    state.copy(loading = false)
                }
                is FeedFeatureEffect.UserDataLoaded -> {
                    state.copy(avatarUrl = effect.avatarUrl, username = effect.username)
                }
                is FeedFeatureEffect.PremiumUpdated -> state.copy(isPremium = effect.isPremium)
                else -> state
            }
        }
    }

    class FeedFeatureNewsPublisher : (FeedFeatureAction, FeedFeatureEffect, FeedFeatureState)
            -> FeedReportNews? {
        override fun invoke(action: FeedFeatureAction, effect: FeedFeatureEffect, state: FeedFeatureState):
                FeedReportNews? {
             // Branch order matters here: any effect produced by a BlockUser wish reports
             // UserBlockedSuccess before the effect itself is examined.
             return when {
                 (action is FeedFeatureAction.executeWish) && (action.wish is FeedFeatureWish.BlockUser) -> {
                     FeedReportNews.UserBlockedSuccess
                 }
                 effect is FeedFeatureEffect.RemoteRepositoryFailure -> {
                     Log.d("caught", Log.getStackTraceString(effect.cause))
                     // NetworkUnavailableException gets its own news. Any other cause becomes
                     // MessagesFailedToLoad, using "Unknown" when the cause has no localized
                     // message.
                     when(effect.cause) {
                         is NetworkUnavailableException -> FeedReportNews.NetworkUnavailable
                         else -> FeedReportNews.MessagesFailedToLoad(
                             effect.cause.localizedMessage ?: "Unknown",
                             effect.cause
                         )
                     }
                 }
                 effect is FeedFeatureEffect.ReplyDeletionFailed -> FeedReportNews
                     .ReplyFailedToDelete(effect.cause.localizedMessage ?: "Unknown", effect.cause)
                 effect is FeedFeatureEffect.ReplyDeleted -> FeedReportNews.ReplyDeleted
                 else -> null
             }
        }
    }
}
