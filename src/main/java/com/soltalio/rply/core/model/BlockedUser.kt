/*
 * Contract for a blocked user: a mutable numeric id plus a read-only uid.
 */
package com.soltalio.rply.core.model

interface BlockedUser {

    var id: Long

    val uid: String
}
