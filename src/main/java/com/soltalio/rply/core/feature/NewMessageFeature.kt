/*
 * Runs the new-message screen as an MVICore actor-reducer feature. Each wish goes to the actor,
 * which turns it into a stream of effects using services resolved from Kodein. The reducer folds
 * each effect into a new immutable state copy. The news publisher turns a few effects into one-off
 * events for the UI. The bootstrapper sends Init as soon as the feature is created. The state flag
 * askedForRating is written by the reducer and read back by the actor to decide whether a post is
 * sent.
 */
package com.soltalio.rply.core.feature

import com.badoo.mvicore.element.Actor
import com.badoo.mvicore.element.NewsPublisher
import com.badoo.mvicore.element.Reducer
import com.badoo.mvicore.feature.ActorReducerFeature
import com.cylerel.core2.bridge.scopedObservable
import com.soltalio.rply.core.definitions.AuthService
import com.soltalio.rply.core.definitions.Preferences
import com.soltalio.rply.core.definitions.RemoteRepository
import com.soltalio.rply.core.definitions.UserRepository
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import kotlinx.coroutines.GlobalScope
import org.kodein.di.Kodein
import org.kodein.di.generic.instance

/**
 * isCardVisible starts as null, meaning not yet decided, until Init's CardVisible effect arrives.
 * isAvatarLoading starts true to match the avatar load that Init begins.
 */
class NewMessageFeature(kodein: Kodein) :
    ActorReducerFeature<NewMessageWish, NewMessageEffect, NewMessageState, NewMessageNews>(
        initialState = NewMessageState(
            isAvatarLoading = true,
            isSending = false,
            bitmojiDrawable = null,
            isAvatarVisible = true,
            isCardVisible = null,
            askedForRating = false
        ),
        bootstrapper = { Observable.just(NewMessageWish.Init) },
        actor = NewMessageActor(kodein),
        reducer = NewMessageReducer,
        newsPublisher = NewMessageNewsPublisher
    ) {

    // Every branch of invoke is switched to the main thread by the trailing observeOn, so effects
    // reach the reducer there.
    class NewMessageActor(kodein: Kodein) :
        Actor<NewMessageState, NewMessageWish, NewMessageEffect> {

        /**
         * Kodein's instance delegates resolve lazily, so a missing binding fails only when a wish
         * first touches that property.
         */
        private val remoteRepository: RemoteRepository by kodein.instance()
        private val userRepo: UserRepository by kodein.instance()
        private val authService: AuthService by kodein.instance()
        private val preferences: Preferences by kodein.instance()

        override fun invoke(
            state: NewMessageState,
            wish: NewMessageWish
        ): Observable<out NewMessageEffect> = when (wish) {
            // Init runs two independent streams with no set order. One loads the avatar drawable.
            // The other reads the rating preference once to decide card visibility.
            NewMessageWish.Init ->
                Observable.merge(
                    scopedObservable(
                        GlobalScope,
                        onStart = { NewMessageEffect.AvatarUrlLoading },
                        onError = { NewMessageEffect.AvatarFailedToLoad(it) }
                    ) {
                            // The avatar URL string is stored as the drawable. CustomBitmojiChosen
                            // feeds a URL through this same effect, so whichever arrives last is
                            // what the state keeps.
                            NewMessageEffect.BitmojiiDrawableLoaded(
                                drawable = userRepo.getAvatarImageUrl()
                            )
                    }.observeOn(AndroidSchedulers.mainThread()),
                    Observable.just(NewMessageEffect.CardVisible(visible = !preferences.hasRated))
                )
            is NewMessageWish.CustomBitmojiChosen ->
                Observable.just(NewMessageEffect.BitmojiiDrawableLoaded(drawable = wish.imageUrl))
            is NewMessageWish.PostMessage ->
                if (!preferences.hasRated && !state.askedForRating) {
                    // While the user has not rated the app and has not been asked yet, a post
                    // opens the rating dialog instead of sending. The message is dropped, and the
                    // user must post again. Once the reducer sets askedForRating, later posts go
                    // through.
                    Observable.just(NewMessageEffect.ShowRatingDialog)
                } else {
                    // The send path is bracketed by effects. MessageSending sets isSending, and
                    // either MessageSent or MessageFailedToLoad clears it. A failure whose
                    // localizedMessage is null is reported with the text "Unknown".
                    scopedObservable(
                        GlobalScope,
                        onStart = { NewMessageEffect.MessageSending },
                        onError = {
                            NewMessageEffect.MessageFailedToLoad(
                                cause = it,
                                message = it.localizedMessage ?: "Unknown"
                            )
                        }
                    ) {
                            // The string returned by createMessage becomes the attachment URL that
                            // the news publisher forwards as SendStickerToSnapchat.
                            NewMessageEffect.MessageSent(
                                attachmentUrl = remoteRepository.createMessage(
                                    uid = authService.getUid(),
                                    message = wish.message,
                                    name = userRepo.getDisplayName()
                                )
                            )
                    }
                }
            is NewMessageWish.SwitchAvatarVisible ->
                Observable.just(NewMessageEffect.ShowAvatar(visible = wish.visible))
        }.observeOn(AndroidSchedulers.mainThread())
    }

    // Each effect changes only the fields named in its branch and keeps the rest of the state.
    object NewMessageReducer : Reducer<NewMessageState, NewMessageEffect> {
        override fun invoke(
            state: NewMessageState,
            effect: NewMessageEffect
        ): NewMessageState = when (effect) {
            // isSending stays true from the start of a send until its success or failure effect is
            // reduced.
            NewMessageEffect.MessageSending -> state.copy(isSending = true)
            is NewMessageEffect.MessageFailedToLoad -> state.copy(isSending = false)
            is NewMessageEffect.MessageSent -> state.copy(isSending = false)
            // A failed avatar load only clears the loading flag, so any earlier drawable is kept.
            NewMessageEffect.AvatarUrlLoading -> state.copy(isAvatarLoading = true)
            is NewMessageEffect.BitmojiiDrawableLoaded ->
                state.copy(isAvatarLoading = false, bitmojiDrawable = effect.drawable)
            is NewMessageEffect.AvatarFailedToLoad -> state.copy(isAvatarLoading = false)
            is NewMessageEffect.ShowAvatar -> state.copy(isAvatarVisible = effect.visible)
            is NewMessageEffect.ShowRatingDialog -> state.copy(askedForRating = true)
            is NewMessageEffect.CardVisible -> state.copy(isCardVisible = effect.visible)
        }
    }

    // Effects become news only for a send failure, a successful send, or the rating prompt. Every
    // other effect returns null, and no news is published for it.
    object NewMessageNewsPublisher :
        NewsPublisher<NewMessageWish, NewMessageEffect, NewMessageState, NewMessageNews> {
        /**
         * ShowRatingDialog affects two things at once. Here it yields ShowRateDialog news, and in
         * the reducer it sets askedForRating, which lets the next post through.
         */
        override fun invoke(
            wish: NewMessageWish,
            effect: NewMessageEffect,
            state: NewMessageState
        ): NewMessageNews? = when (effect) {
            is NewMessageEffect.MessageFailedToLoad -> NewMessageNews.MessageFailedToSend(
                t = effect.cause
            )
            is NewMessageEffect.MessageSent -> NewMessageNews.SendStickerToSnapchat(
                attachmentUrl = effect.attachmentUrl
            )
            is NewMessageEffect.ShowRatingDialog -> NewMessageNews.ShowRateDialog
            else -> null
        }

    }
}
