/*
 * Turns the Snap Kit callback-based user-data fetch into a suspending call. fetchUserData suspends
 * until the SDK calls back, then returns the response or throws. Both throwing paths surface to
 * the caller as exceptions from fetchUserData.
 */
package com.soltalio.rply.core.util

import android.content.Context
import com.soltalio.rply.core.excepetion.EmptyServerResponseException
import com.soltalio.rply.core.excepetion.SnapchatKitException
import com.snapchat.kit.sdk.SnapLogin
import com.snapchat.kit.sdk.login.models.UserDataResponse
import com.snapchat.kit.sdk.login.networking.FetchUserDataCallback
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlin.coroutines.suspendCoroutine

object SnapchatLoginExtension {
    suspend fun fetchUserData(context: Context, query: String) =
        suspendCoroutine<UserDataResponse> {
            // The callback object holds the continuation, so the coroutine resumes from whichever
            // SDK method fires.
            SnapLogin.fetchUserData(context, query, null, UserDataCallback(it, context))
        }

    /**
     * Each override resumes the continuation once; the context is kept only for the login check on
     * failure.
     */
    private class UserDataCallback(private val continuation: Continuation<UserDataResponse>, private val context: Context) : FetchUserDataCallback {
        override fun onFailure(isNetworkError: Boolean, statusCode: Int) {
            // Carries the status code, the network-error flag, and whether the user is still logged
            // in when the failure arrives.
            continuation.resumeWithException(SnapchatKitException(statusCode, isNetworkError, SnapLogin.isUserLoggedIn(context)))
        }

        /**
         * A null response becomes EmptyServerResponseException, so callers never receive null.
         */
        override fun onSuccess(response: UserDataResponse?) {
            if (response != null) {
                continuation.resume(response)
            } else {
                continuation.resumeWithException(EmptyServerResponseException)
            }
        }

    }
}
