/*
 * User record pairing a Snapchat user id with a creation time that Firestore fills in on write
 * while it is null.
 */
package com.soltalio.rply.cloud.model

import com.google.firebase.Timestamp
import com.google.firebase.firestore.ServerTimestamp
import com.cylerel.reply.model.User

internal data class UserImpl(
    val snapchatUserId: String,
    @ServerTimestamp val creationTime: Timestamp? = null
) : User
