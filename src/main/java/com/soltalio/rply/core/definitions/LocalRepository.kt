/*
 * Local store for a cached avatar URL and the list of blocked users.
 */
package com.soltalio.rply.core.definitions

import com.soltalio.rply.core.model.BlockedUser

interface LocalRepository {

    fun getCachedAvatarUrl(): String?

    fun saveBlockedUser(uid: String)

    fun clearCache()

    fun getBlockedUsers(): List<BlockedUser>
}
