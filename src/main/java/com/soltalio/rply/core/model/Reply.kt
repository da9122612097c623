/*
 * Contract for one reply: its text, its sender, a Long creation time and a derived elapsed time.
 */
package com.soltalio.rply.core.model

interface Reply {

    var content: String

    var creationTime: Long

    var senderId: String

    val elapsedTime: Long
}
