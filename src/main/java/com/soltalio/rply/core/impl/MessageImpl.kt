/*
 * Firestore-mapped Message in which every constructor parameter has a default, so Kotlin emits the
 * no-argument constructor Firestore uses to deserialize it. The id is excluded from field, getter
 * and setter, so it never comes from or goes into the document body.
 */
package com.soltalio.rply.core.impl

import androidx.annotation.Keep
import com.google.firebase.Timestamp
import com.google.firebase.firestore.Exclude
import com.google.firebase.firestore.ServerTimestamp
import com.soltalio.rply.core.model.Message
import com.soltalio.rply.core.model.ReplyImpl

@Keep
data class MessageImpl(
    @field:Exclude
    @get:Exclude
    @set:Exclude
    override var id: String = "",
    override var title: String = "",
    @ServerTimestamp
    override val creationTime: Timestamp = Timestamp.now(),
    override var creatorName: String = "",
    override var replies: MutableList<ReplyImpl> = mutableListOf(),
    override var token: String? = null
) : Message {

    /**
     * Computed from replies on each read and excluded, so it is never stored.
     */
    override val participantsCount: Int
        @Exclude get() = replies.size
}
