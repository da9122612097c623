// Stand-in for Firebase's com.google.firebase.Timestamp (part of Firestore, which is not served
// here): an immutable point in time as seconds and nanoseconds since the epoch, equal by value.
// now() reads the system clock; toDate() converts to a java.util.Date.
package com.google.firebase

import java.util.Date

class Timestamp(val seconds: Long, val nanoseconds: Int) {

    fun toDate(): Date = Date(seconds * 1000 + nanoseconds / 1_000_000)

    override fun equals(other: Any?): Boolean =
        other is Timestamp && other.seconds == seconds && other.nanoseconds == nanoseconds

    override fun hashCode(): Int = 31 * seconds.hashCode() + nanoseconds

    override fun toString(): String = "Timestamp(seconds=$seconds, nanoseconds=$nanoseconds)"

    companion object {
        @JvmStatic
        fun now(): Timestamp {
            val millis = System.currentTimeMillis()
            return Timestamp(Math.floorDiv(millis, 1000L), (Math.floorMod(millis, 1000L) * 1_000_000).toInt())
        }
    }
}
