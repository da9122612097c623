/*
 * Contract for a message with its title, creator, replies and optional token, plus a participant
 * count whose source each implementation decides.
 */
package com.soltalio.rply.core.model

import com.google.firebase.Timestamp

interface Message {

    var id: String

    var title: String

    val creationTime: Timestamp

    var creatorName: String

    var replies: MutableList<ReplyImpl>

    var token: String?

    val participantsCount: Int
}
