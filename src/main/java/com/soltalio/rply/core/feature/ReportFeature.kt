/*
 * Runs the report screen as an MVICore feature. Wishes go to ReportActor, which turns each into a
 * stream of effects delivered on the Android main thread. ReportReducer folds those effects into
 * ReportState. ReportNewsPublisher turns only the send outcomes into one-off news. Sending first
 * emits ReportSending, then either ReportSent or ReportFailedToSend, so the sending flag is raised
 * and then cleared.
 */
package com.soltalio.rply.core.feature

import com.badoo.mvicore.feature.ActorReducerFeature
import com.cylerel.core2.bridge.scopedObservable
import com.soltalio.rply.core.definitions.AuthService
import com.soltalio.rply.core.definitions.RemoteRepository

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers

import kotlinx.coroutines.GlobalScope

import org.kodein.di.Kodein
import org.kodein.di.generic.instance

/**
 * The feature starts with nothing valid, nothing sending and e-mail off; with no bootstrapper,
 * state changes only through wishes.
 */
class ReportFeature(kodein: Kodein) :
    ActorReducerFeature<ReportWish, ReportEffect, ReportState, FeedReportNews>(
        initialState = ReportState(
            sending = false,
            emailEnabled = false,
            reasonInputValid = false,
            emailInputValid = false
        ),
        bootstrapper = null,
        actor = ReportActor(kodein),
        reducer = ReportReducer(),
        newsPublisher = ReportNewsPublisher()
    ) {
    /**
     * Maps a wish plus the current state to effects; the validation branches read state so the
     * flag for the untouched field is kept.
     */
    class ReportActor(
        kodein: Kodein
    ) : Function2<ReportState, ReportWish, Observable<out ReportEffect>> {

        /**
         * Kodein's instance() delegate resolves lazily, so both dependencies are looked up on
         * first use, not at construction.
         */
        private val remoteRepository: RemoteRepository by kodein.instance()
        private val authService: AuthService by kodein.instance()

        /**
         * observeOn applies to every branch, so all effects reach the reducer on the main thread,
         * including those from the coroutine-backed send.
         */
        override fun invoke(state: ReportState, wish: ReportWish) =
            when (wish) {
                is ReportWish.SendButtonClicks ->
                    scopedObservable(
                        GlobalScope,
                        onStart = { ReportEffect.ReportSending },
                        onError = { ReportEffect.ReportFailedToSend(it) }
                    ) {
                        // The uid is fetched before every send; onError turns a thrown failure
                        // here or in the report into ReportFailedToSend.
                        val uid = authService.getUid()
                        remoteRepository.report(
                            content = wish.reply.content,
                            senderId = wish.reply.senderId,
                            uid = uid,
                            reason = wish.reason,
                            // a blank e-mail is sent as no e-mail
                            mail = wish.email?.takeIf { it.isNotEmpty() }
                        )
                        // Emitted only after report returns without throwing; the reducer then
                        // clears sending.
                        ReportEffect.ReportSent
                    }
                is ReportWish.EmailTextEnters -> {
                    val regex = "[a-zA-Z0-9._-]+@[a-zA-Z0-9._-]+\\.+[a-z]+".toRegex()
                    val isMatch = regex.matches(wish.text.trim())
                    Observable.just(ReportEffect.InputIsValid(isMatch, state.reasonInputValid))
                }
                is ReportWish.ReasonTextEnters -> {
                    // Bounds are inclusive and the text is not trimmed: "" fails, 300 characters
                    // pass, 301 fail, and "   " passes.
                    val isValid = wish.text.length in 1..300
                    Observable.just(ReportEffect.InputIsValid(state.emailInputValid, isValid))
                }
                is ReportWish.CheckboxStateChanges -> Observable.just(
                    ReportEffect.CheckboxStateChanges(wish.checked)
                )
            }.observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * Only ReportSending sets sending; both outcomes clear it.
     */
    class ReportReducer : Function2<ReportState, ReportEffect, ReportState> {
        override fun invoke(state: ReportState, effect: ReportEffect) =
            when (effect) {
                is ReportEffect.ReportSending -> state.copy(
                    sending = true
                )
                is ReportEffect.ReportFailedToSend,
                is ReportEffect.ReportSent -> state.copy(
                    sending = false
                )
                is ReportEffect.InputIsValid -> state.copy(
                    emailInputValid = effect.emailInputValid,
                    reasonInputValid = effect.reasonInputValid
                )
                is ReportEffect.CheckboxStateChanges -> state.copy(
                    emailEnabled = effect.checked
                )
            }
    }

    /**
     * Returning null publishes no news, so validation and checkbox effects stay silent.
     */
    class ReportNewsPublisher : Function3<ReportWish, ReportEffect, ReportState, FeedReportNews?> {
        override fun invoke(wish: ReportWish, effect: ReportEffect, state: ReportState) =
            when {
                // Falls back to "Unknown" when the throwable has no localized message.
                effect is ReportEffect.ReportFailedToSend ->
                    FeedReportNews.ReportFailedToSend(
                        msg = effect.cause.localizedMessage ?: "Unknown"
                    )
                // An equality check is enough because ReportSent is a singleton object.
                effect == ReportEffect.ReportSent ->
                    FeedReportNews.ReportSent
                else -> null
            }
    }
}
