/*
 * Remote backend contract keyed by user id: a live message stream, suspending writes for messages
 * and users, message creation and reporting.
 */
package com.soltalio.rply.core.definitions

import com.soltalio.rply.core.model.Message

import io.reactivex.Observable

interface RemoteRepository {
  fun messagesStreamFor(uid: String): Observable<List<Message>>

  suspend fun saveMessages(uid: String, messages: List<Message>)

  suspend fun createUserIfNecessary(uid: String)

  suspend fun setMessage(uid: String, message: Message)

  /**
   * Returns the share link of the created message.
   */
  suspend fun createMessage(uid: String, message: String, name: String): String

  /**
   * mail is nullable, so a report can be filed without one.
   */
  suspend fun report(content: String, senderId: String, uid: String, reason: String, mail: String?)
}
