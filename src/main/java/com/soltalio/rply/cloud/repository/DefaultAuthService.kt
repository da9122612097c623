/*
 * Implements AuthService over two sign-in providers, Firebase email/password and Snapchat login,
 * and treats a session in both at once as an error. getProvider works out which provider is active
 * by asking each one for its current state. getUid then reads the id from that provider, which for
 * Snapchat means a network query. Snapchat sign-in suspends until its login listener reports
 * success or failure, or until the timeout passes. signOut clears both providers.
 */
package com.soltalio.rply.cloud.repository

import android.content.Context
import android.util.Log
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.cylerel.firebase.awaitTask
import com.soltalio.rply.cloud.internal.suspendCoroutineWithTimeout
import com.soltalio.rply.core.definitions.AuthService
import com.soltalio.rply.core.util.SnapchatLoginExtension
import com.snapchat.kit.sdk.SnapLogin
import com.snapchat.kit.sdk.core.controller.LoginStateController
import org.kodein.di.Kodein
import org.kodein.di.generic.instance
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

class DefaultAuthService(kodein: Kodein) : AuthService {
    private val crashlytics = FirebaseCrashlytics.getInstance()
    private val appContext: Context by kodein.instance()
    private val firebaseAuth = FirebaseAuth.getInstance()

    override suspend fun getUid(): String {
        // getProvider repeats this same check, so the both-signed-in case throws the same
        // exception from either place.
        return if (isSnapchatSignedIn() && isEmailSignedIn()) {
            throw IllegalStateException(
                "User appears to be signed in using more than one auth provider at once"
            )
        } else {
            when(getProvider()) {
                AuthService.Provider.SNAPCHAT -> fetchSnapchatUserId()
                AuthService.Provider.EMAIL -> firebaseAuth.currentUser?.uid!!
                null -> throw IllegalStateException("UID requested but user is signed in to no authProvider")
            }
        }
    }

    override fun isSignedIn(): Boolean {
        return isSnapchatSignedIn() || isEmailSignedIn()
    }

    private fun isEmailSignedIn(): Boolean {
        return (firebaseAuth.currentUser != null)
    }

    private fun isSnapchatSignedIn(): Boolean {
        return SnapLogin.isUserLoggedIn(appContext)
    }

    override fun getProvider(): AuthService.Provider? {
        // The case where both providers are signed in throws before this chain, so the order of
        // the two checks below does not change the result. Returns null when neither provider has
        // a session.
        return if (isEmailSignedIn() && isSnapchatSignedIn()) {
            throw IllegalStateException(
                "User appears to be signed in using more than one auth provider at once"
            )
        } else {
            if (isSnapchatSignedIn()) {
                AuthService.Provider.SNAPCHAT
            } else if (isEmailSignedIn()) {
                AuthService.Provider.EMAIL
            } else {
                null
            }
        }
    }

    override suspend fun signIn(email: String, password: String) {
        firebaseAuth.signInWithEmailAndPassword(email, password).awaitTask()
    }

    override fun signOut() {
        // Firebase is signed out only if it has a user, but the Snapchat token is cleared every
        // time, whichever provider was active.
        if (firebaseAuth.currentUser != null) firebaseAuth.signOut()
        val authTokenManager = SnapLogin.getAuthTokenManager(appContext)
        authTokenManager.clearToken()
    }

    override suspend fun signIn(context: Context) {
        // The timeout is 60 seconds. The listener is registered before startTokenGrant runs, so a
        // login result cannot arrive before anything is listening. On timeout the predicate logs
        // to Crashlytics and returns false.
        suspendCoroutineWithTimeout(60_000L,
            predicate = {
                crashlytics.log("SignIn canceled due to timeout")
                false
            },
            block = { continuation ->
                // call the setup function with the necessary completion callbacks
                val loginStateController = SnapLogin.getLoginStateController(context)

                loginStateController.addOnLoginStateChangedListener(object : LoginStateController.OnLoginStateChangedListener {
                    override fun onLoginSucceeded() {
                        Log.d("snaplogin", "success")
                        // The listener removes itself before resuming, so a later login event
                        // cannot resume the same continuation a second time.
                        loginStateController.removeOnLoginStateChangedListener(this)
                        continuation.resume(Unit)
                    }

                    override fun onLoginFailed() {
                        Log.d("snaplogin", "failed")
                        loginStateController.removeOnLoginStateChangedListener(this)
                        continuation.resumeWithException(Exception("Login failed"))
                    }

                    // This throws from inside the SDK callback without resuming the continuation
                    // or removing the listener.
                    override fun onLogout() {
                        throw IllegalStateException("Unexpected state: Logout signal received during login attempt")
                    }
                }.also { listener ->
                    // A timeout or a cancelled caller removes the listener too.
                    continuation.invokeOnCancellation { loginStateController.removeOnLoginStateChangedListener(listener) }
                })

                SnapLogin.getAuthTokenManager(context).startTokenGrant()
            }
        )
    }

    /**
     * Every call queries Snapchat over the network for externalId. It then removes each '/' and
     * '+', so "ab/c+d" becomes "abcd", and sets the result as the Crashlytics user id.
     */
    private suspend fun fetchSnapchatUserId(): String {
        val response = SnapchatLoginExtension.fetchUserData(appContext,
            "{me{externalId}}"
        )
        return response.data.me.externalId.replace("[/+]".toRegex(), "").also {
            FirebaseCrashlytics.getInstance().setUserId(it)
        }
    }
}
