/*
 * Picks the user data source from the provider returned by AuthService, reading it again on every
 * call. Snapchat users are served by the Snapchat repository. Email users get fixed values. With
 * no provider, an UnauthorizedUserException is thrown.
 */
package com.soltalio.rply.cloud.repository

import com.soltalio.rply.core.definitions.AuthService
import com.soltalio.rply.core.definitions.UserRepository
import com.soltalio.rply.core.excepetion.UnauthorizedUserException
import org.kodein.di.Kodein
import org.kodein.di.generic.instance

class UserRepositoryImpl(kodein: Kodein) : UserRepository {

    private val authService: AuthService by kodein.instance()

    /**
     * Built here from the same Kodein, so its avatar cache lives as long as this object.
     */
    private val snapchatRepo = SnapchatUserRepositoryImpl(kodein)

    override suspend fun getAvatarImageUrl(): String = when (authService.getProvider()) {
        null -> throw UnauthorizedUserException()
        AuthService.Provider.SNAPCHAT -> snapchatRepo.getAvatarImageUrl()
        // Email accounts have no avatar, so an empty string is returned.
        AuthService.Provider.EMAIL -> ""
    }

    override suspend fun getDisplayName(): String = when (authService.getProvider()) {
        null -> throw UnauthorizedUserException()
        AuthService.Provider.SNAPCHAT -> snapchatRepo.getDisplayName()
        AuthService.Provider.EMAIL -> "Service Account"
    }

}
