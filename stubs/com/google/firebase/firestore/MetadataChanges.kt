// Stand-in for Firestore's MetadataChanges (Firestore is not served here). The in-memory store has
// no pending writes or cache state, so metadata never changes on its own.
package com.google.firebase.firestore

enum class MetadataChanges {
    EXCLUDE
}
