package com.soltalio.rply.core.definitions

import android.content.Context

interface AuthService {
    fun isSignedIn(): Boolean
    /**
     * Nullable return, so callers must handle the case where no provider is reported.
     */
    fun getProvider(): Provider?
    suspend fun signIn(email: String, password: String)
    suspend fun getUid(): String
    fun signOut()

    /**
     * method initiates login flow which is executed by the respective
     * implementation.
     */
    suspend fun signIn(context: Context)

    enum class Provider {
        SNAPCHAT, EMAIL
    }
}
