/*
 * Firestore-mappable Reply whose defaults give a no-argument constructor and set creationTime to
 * the current epoch milliseconds.
 */
package com.soltalio.rply.core.model

import androidx.annotation.Keep
import com.google.firebase.firestore.Exclude

@Keep
data class ReplyImpl(
    override var content: String = "",
    override var creationTime: Long = System.currentTimeMillis(),
    override var senderId: String = ""
) : Reply {

    /**
     * Recomputed on each read as now minus creationTime, so a reply created at 1000 and read at
     * 4000 gives 3000. It is excluded from Firestore.
     */
    override val elapsedTime: Long
        @Exclude get() = System.currentTimeMillis() - creationTime
}
