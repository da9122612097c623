// Stand-in for Firestore's ListenerRegistration (Firestore is not served here): remove() stops the
// snapshot listener; events already queued for it are dropped.
package com.google.firebase.firestore

interface ListenerRegistration {
    fun remove()
}
