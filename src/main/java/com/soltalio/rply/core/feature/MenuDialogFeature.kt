/*
 * Loads a uid from AuthService at startup and handles logout as an MVICore feature. Each wish goes
 * to the actor, which runs its work through scopedObservable on GlobalScope and delivers effects
 * on the Android main thread. The reducer folds those effects into state, and the news publisher
 * turns logout outcomes into one-off news.
 */
package com.soltalio.rply.core.feature

import com.badoo.mvicore.element.Actor
import com.badoo.mvicore.element.NewsPublisher
import com.badoo.mvicore.element.Reducer
import com.badoo.mvicore.feature.ActorReducerFeature
import com.cylerel.core2.bridge.scopedObservable
import com.soltalio.rply.core.definitions.AuthService
import com.soltalio.rply.core.definitions.LocalRepository
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import kotlinx.coroutines.GlobalScope
import org.kodein.di.Kodein
import org.kodein.di.generic.instance

/**
 * The state starts not logging out with a null uid, and the bootstrapper sends LoadUid once at
 * startup so uid gets filled in.
 */
class MenuDialogFeature(kodein: Kodein) : ActorReducerFeature<MenuFeatureWish, MenuFeatureEffect, MenuFeatureState, MenuFeatureNews>(
    initialState = MenuFeatureState(
        false,
        null
    ),
    bootstrapper = { Observable.just(MenuFeatureWish.LoadUid) },
    actor = MenuFeatureActor(
        kodein
    ),
    reducer = MenuFeatureReducer(),
    newsPublisher = MenuFeatureNewsPublisher()
) {
    class MenuFeatureNewsPublisher : NewsPublisher<MenuFeatureWish, MenuFeatureEffect, MenuFeatureState, MenuFeatureNews> {
        override fun invoke(action: MenuFeatureWish, effect: MenuFeatureEffect, state: MenuFeatureState): MenuFeatureNews? {
            // Only logout outcomes become news; LogoutInProcess and UidLoaded return null, so they
            // publish nothing.
            return when {
                effect == MenuFeatureEffect.LogoutSuccess -> MenuFeatureNews.LogoutSuccess
                // Falls back to "Unknown" when the throwable has no localized message, so the news
                // message is never null.
                effect is MenuFeatureEffect.LogoutFailure -> MenuFeatureNews.LogoutFailure(effect.cause.localizedMessage ?: "Unknown")
                else -> null
            }
        }
    }

    class MenuFeatureReducer : Reducer<MenuFeatureState, MenuFeatureEffect> {
        override fun invoke(state: MenuFeatureState, effect: MenuFeatureEffect): MenuFeatureState {
            // Both logout outcomes clear isLoggingOut, so the flag resets however logout ends; uid
            // stays untouched.
            return when (effect) {
                is MenuFeatureEffect.LogoutSuccess -> state.copy(isLoggingOut = false)
                is MenuFeatureEffect.LogoutFailure -> state.copy(isLoggingOut = false)
                is MenuFeatureEffect.LogoutInProcess -> state.copy(isLoggingOut = true)
                is MenuFeatureEffect.UidLoaded -> state.copy(uid = effect.uid)
            }
        }
    }

    class MenuFeatureActor(kodein: Kodein) : Actor<MenuFeatureState, MenuFeatureWish, MenuFeatureEffect> {

        /**
         * Kodein resolves these lazily on first access, not when the actor is constructed.
         */
        private val localRepo by kodein.instance<LocalRepository>()
        private val authService by kodein.instance<AuthService>()

        override fun invoke(state: MenuFeatureState, action: MenuFeatureWish): Observable<MenuFeatureEffect> {
            return when (action) {
                is MenuFeatureWish.Logout -> {
                    // The onStart effect sets isLoggingOut and the onError effect wraps the
                    // throwable for both the reducer and the news publisher.
                    scopedObservable(GlobalScope, onStart = { MenuFeatureEffect.LogoutInProcess }, onError = { MenuFeatureEffect.LogoutFailure(it) }) {
                        // The cache is cleared before sign-out; if clearCache throws, signOut is
                        // never reached.
                        localRepo.clearCache()
                        authService.signOut()
                        MenuFeatureEffect.LogoutSuccess
                    }.observeOn(AndroidSchedulers.mainThread())
                }
                is MenuFeatureWish.LoadUid -> {
                    // The explicit type argument types the observable as MenuFeatureEffect to
                    // match the actor's return type, rather than UidLoaded.
                    scopedObservable<MenuFeatureEffect>(GlobalScope) {
                        MenuFeatureEffect.UidLoaded(authService.getUid())
                    }.observeOn(AndroidSchedulers.mainThread())
                }
            }
        }

    }

}
