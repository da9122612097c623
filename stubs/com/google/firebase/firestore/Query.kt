// Stand-in for Firestore's Query (Firestore is not served here): here only the whole collection is
// queried, as the app does. addSnapshotListener delivers, on the main looper, a QuerySnapshot of the
// collection's documents ordered by id when it registers and again after each change to them.
package com.google.firebase.firestore

open class Query internal constructor(
    internal val firestore: FirebaseFirestore,
    internal val collectionPath: String
) {

    fun addSnapshotListener(
        metadataChanges: MetadataChanges,
        listener: EventListener<QuerySnapshot>
    ): ListenerRegistration = firestore.register(firestore.QueryRegistration(collectionPath, listener))
}
