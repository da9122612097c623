/*
 * Runs the login flow as an MVICore feature: wishes go to the actor, and the reducer folds the
 * actor's effects into LoginState while the news publisher turns them into one-off LoginNews. A
 * RequestLogin wish yields LoggingIn, then LoginSuccess or LoginFailure, while
 * AlreadyLoggedInRedirect yields LoginSuccess at once. The bootstrapper issues that redirect wish
 * at startup when the user is already signed in, so a signed-in user gets Redirect news without
 * asking to log in.
 */
package com.soltalio.rply.core.feature

import android.util.Log
import com.badoo.mvicore.element.Actor
import com.badoo.mvicore.element.Bootstrapper
import com.badoo.mvicore.element.NewsPublisher
import com.badoo.mvicore.element.Reducer
import com.badoo.mvicore.feature.ActorReducerFeature
import com.cylerel.core2.bridge.scopedObservable
import com.soltalio.rply.core.definitions.AuthService
import com.soltalio.rply.core.definitions.LocalRepository
import com.soltalio.rply.core.definitions.RemoteRepository
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import kotlinx.coroutines.GlobalScope
import org.kodein.di.Kodein
import org.kodein.di.generic.instance

class LoginFeature(kodein: Kodein) : ActorReducerFeature<LoginWish, LoginEffect, LoginState, LoginNews>(
    LoginState(false),
    LoginBootstrapper(kodein),
    LoginActor(kodein),
    LoginReducer(),
    LoginNewsPublisher()
) {
    /**
     * Only the isLoggingIn flag changes: it turns true on LoggingIn and back to false after either
     * outcome.
     */
    class LoginReducer : Reducer<LoginState, LoginEffect> {
        override fun invoke(state: LoginState, effect: LoginEffect): LoginState {
            return when (effect) {
                LoginEffect.LoggingIn -> state.copy(isLoggingIn = true)
                is LoginEffect.LoginFailure -> state.copy(isLoggingIn = false)
                LoginEffect.LoginSuccess -> state.copy(isLoggingIn = false)
            }
        }
    }

    class LoginActor(kodein: Kodein) : Actor<LoginState, LoginWish, LoginEffect> {

        private val authService: AuthService by kodein.instance()
        private val localRepo: LocalRepository by kodein.instance()
        private val remoteRepo: RemoteRepository by kodein.instance()

        /**
         * Both branches deliver their effects on the Android main thread, and neither consults the
         * current state.
         */
        override fun invoke(state: LoginState, action: LoginWish): Observable<LoginEffect> {
            return when (action) {
                is LoginWish.RequestLogin -> {
                    // onStart and onError supply the LoggingIn and LoginFailure effects
                    // around the block below.
                    scopedObservable<LoginEffect>(
                        GlobalScope,
                        onStart = {
                            LoginEffect.LoggingIn
                        },
                        onError = {
                            LoginEffect.LoginFailure(it, it.localizedMessage ?: "Unknown")
                        }
                    ) {
                        // The cache is cleared before signing in, so it stays cleared even when a
                        // later step fails.
                        localRepo.clearCache()
                        Log.d("snaplogin", "Requested Auth")
                        // Must precede getUid below, so the user document is created for the
                        // account of this login.
                        authService.signIn(action.context)
                        remoteRepo.createUserIfNecessary(authService.getUid())
                        // The block's final value is the success effect, reached only after every
                        // call above has returned.
                        LoginEffect.LoginSuccess
                    }.observeOn(AndroidSchedulers.mainThread())
            }
                is LoginWish.AlreadyLoggedInRedirect -> {
                    // Skips authentication entirely and reports success straight away, which the
                    // publisher maps to Redirect.
                    Observable
                        .just<LoginEffect>(LoginEffect.LoginSuccess)
                        .observeOn(AndroidSchedulers.mainThread())
                }
            }
        }

    }

    class LoginNewsPublisher : NewsPublisher<LoginWish, LoginEffect, LoginState, LoginNews> {
        /**
         * LoggingIn produces no news because it falls to the null branch, so only success and
         * failure reach observers.
         */
        override fun invoke(action: LoginWish, effect: LoginEffect, state: LoginState): LoginNews? {
            return when (effect) {
                LoginEffect.LoginSuccess -> LoginNews.Redirect
                is LoginEffect.LoginFailure -> LoginNews.LoginFailed(effect.message, effect.cause)
                else -> null
            }
        }
    }

    class LoginBootstrapper(kodein: Kodein) : Bootstrapper<LoginWish> {

        private val authService: AuthService by kodein.instance()

        /**
         * When already signed in, emits a single redirect wish; otherwise it emits nothing and the
         * feature waits for a RequestLogin wish.
         */
        override fun invoke(): Observable<LoginWish> {
            return if (authService.isSignedIn()) {
                Observable.just(LoginWish.AlreadyLoggedInRedirect)
            } else {
                Observable.empty<LoginWish>()
            }
        }

    }
}
