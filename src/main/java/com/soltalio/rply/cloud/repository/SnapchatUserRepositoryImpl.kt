/*
 * Serves the Snapchat user's avatar URL and display name. For the avatar URL, the cache receives
 * both the stored URL from the local repository and a Bitmoji network fetch that is turned from a
 * callback into a suspend call. The display name comes from a query string sent through
 * SnapchatLoginExtension. Both paths use the injected Android context.
 */
package com.soltalio.rply.cloud.repository

import android.content.Context
import com.soltalio.rply.core.definitions.LocalRepository
import com.soltalio.rply.core.definitions.UserRepository
import com.soltalio.rply.core.excepetion.EmptyServerResponseException
import com.soltalio.rply.core.excepetion.SnapchatKitException
import com.soltalio.rply.core.util.Cache
import com.soltalio.rply.core.util.SnapchatLoginExtension
import com.snapchat.kit.sdk.Bitmoji
import com.snapchat.kit.sdk.SnapLogin
import com.snapchat.kit.sdk.bitmoji.networking.FetchAvatarUrlCallback
import org.kodein.di.Kodein
import org.kodein.di.generic.instance
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlin.coroutines.suspendCoroutine

class SnapchatUserRepositoryImpl(kodein: Kodein) : UserRepository {

    private val context: Context by kodein.instance()
    private val localRepo: LocalRepository by kodein.instance()
    /**
     * Holds only the avatar URL, and its life matches this repository instance.
     */
    private val cache = Cache<String>()

    override suspend fun getAvatarImageUrl(): String = cache.get({ localRepo.getCachedAvatarUrl() }) {
        // The coroutine stays suspended until one of the two callbacks resumes it, and each path
        // resumes it exactly once.
        suspendCoroutine { continuation ->
            Bitmoji.fetchAvatarUrl(context, object : FetchAvatarUrlCallback {
                // A null URL becomes EmptyServerResponseException, so callers never get a null
                // string.
                override fun onSuccess(avatarUrl: String?) = if (avatarUrl != null) {
                    continuation.resume(avatarUrl)
                } else {
                    continuation.resumeWithException(EmptyServerResponseException)
                }

                override fun onFailure(isNetworkError: Boolean, statusCode: Int) {
                    // The login state is read when the failure happens, so callers can tell a lost
                    // session apart from a plain network or status error.
                    val exception = SnapchatKitException(
                        code = statusCode,
                        isNetworkError = isNetworkError,
                        auth = SnapLogin.isUserLoggedIn(context),
                    )
                    continuation.resumeWithException(exception)
                }
            })
        }
    }

    override suspend fun getDisplayName(): String {
        val query = "{me{displayName}}"
        return SnapchatLoginExtension.fetchUserData(context, query).data.me.displayName
    }

}
