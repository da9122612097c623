package com.soltalio.rply.core.definitions

import com.soltalio.rply.core.model.Message

import io.reactivex.Observable

interface RemoteRepository {
  /**
   * Each emission carries a whole List of messages for that user.
   */
  fun observeMessages(userId: String): Observable<List<Message>>

  suspend fun saveMessages(userId: String, messages: List<Message>)

  suspend fun clearMessages(userId: String)

  suspend fun deleteReply(userId: String, messageIds: Message)

  /**
   * Nullable result, so callers must handle null from registration.
   */
  suspend fun registerUser(id: String, username: String, avatarUrl: String): String?

  suspend fun updateUserProfile(userId: String, displayName: String, username: String, bio: String, avatarUrl: String?)
}
