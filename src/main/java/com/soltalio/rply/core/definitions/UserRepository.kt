package com.soltalio.rply.core.definitions

interface UserRepository {
  /**
   * Both getters suspend, so callers run them in a coroutine.
   */
  suspend fun getAvatarImageUrl(): String
  suspend fun getDisplayName(): String
}
