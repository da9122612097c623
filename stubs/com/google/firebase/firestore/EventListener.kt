// Stand-in for Firestore's EventListener (Firestore is not served here): receives a snapshot, or an
// error, from addSnapshotListener. The in-memory store never reports errors.
package com.google.firebase.firestore

fun interface EventListener<T> {
    fun onEvent(value: T?, error: FirebaseFirestoreException?)
}
