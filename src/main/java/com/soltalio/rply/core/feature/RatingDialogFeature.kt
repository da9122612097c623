/*
 * Runs the rating dialog as an MVICore actor-reducer feature. Each wish goes to the actor, which
 * may write to Preferences and emits one effect observed on the main thread. The reducer folds
 * that effect into state, and the news publisher then maps the wish and the resulting state to a
 * one-off event. Only RatingChanged alters state, so a submit reads the stars stored by earlier
 * RatingChanges wishes.
 */
package com.soltalio.rply.core.feature

import com.badoo.mvicore.feature.ActorReducerFeature
import com.soltalio.rply.core.definitions.Preferences
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import org.kodein.di.Kodein
import org.kodein.di.generic.instance

class RatingDialogFeature(kodein: Kodein) :
    ActorReducerFeature<RatingWish, RatingEffect, RatingFeatureState, RatingNews>(
        initialState = RatingFeatureState(
            rating = 0,
            submitButtonEnabled = false
        ),
        actor = RatingActor(kodein),
        reducer = RatingReducer(),
        newsPublisher = RatingNewsPublisher()
    ) {

    class RatingActor(kodein: Kodein) :
        Function2<RatingFeatureState, RatingWish, Observable<RatingEffect>> {

        /**
         * Delegated Kodein lookup, resolved on first access rather than at construction.
         */
        private val preferences: Preferences by kodein.instance()

        override fun invoke(
            state: RatingFeatureState,
            action: RatingWish
        ): Observable<RatingEffect> {
            return when (action) {
                is RatingWish.RatingChanges -> {
                    Observable.just<RatingEffect>(RatingEffect.RatingChanged(action.stars))
                }
                is RatingWish.SubmitRating -> {
                    // The flag is written as soon as the submit wish arrives, whichever news
                    // follows.
                    preferences.hasRated = true
                    Observable.just<RatingEffect>(RatingEffect.SubmitRating)
                }
                is RatingWish.RejectRating -> {
                    // Rejecting resets the ask counter to zero.
                    preferences.askedForRatingCount = 0
                    Observable.just<RatingEffect>(RatingEffect.RejectRating)
                }
            }.observeOn(AndroidSchedulers.mainThread())
        }
    }

    class RatingReducer : Function2<RatingFeatureState, RatingEffect, RatingFeatureState> {
        override fun invoke(
            state: RatingFeatureState,
            effect: RatingEffect
        ): RatingFeatureState = when (effect) {
            is RatingEffect.RatingChanged -> {
                // Any change enables submitting, even a value of 0 stars.
                state.copy(
                    rating = effect.stars,
                    submitButtonEnabled = true
                )
            }
            RatingEffect.SubmitRating -> state
            RatingEffect.RejectRating -> state
        }
    }

    class RatingNewsPublisher :
        Function3<RatingWish, RatingEffect, RatingFeatureState, RatingNews?> {

        override fun invoke(
            action: RatingWish,
            effect: RatingEffect,
            state: RatingFeatureState
        ): RatingNews? = when (action) {
            RatingWish.SubmitRating -> {
                // Only exactly 5 redirects; a stored 4 opens the feedback form, as does the
                // initial 0 if submit arrives before any change.
                if (state.rating == 5) {
                    RatingNews.RedirectToStore
                } else {
                    RatingNews.OpenFeedbackForm
                }
            }
            RatingWish.RejectRating -> RatingNews.CloseDialog
            else -> null
        }
    }
}
