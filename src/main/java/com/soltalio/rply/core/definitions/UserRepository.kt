package com.soltalio.rply.core.definitions

interface UserRepository {
  /**
   * Both getters suspend and may return null, so callers handle each case.
   */
  suspend fun getUserId(): String?
  suspend fun getUsername(): String?
}
