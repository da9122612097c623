// Stand-in for Firestore's CollectionReference (Firestore is not served here): a collection of the
// in-memory store. add() writes a new document under a fresh 20-character id and gives its
// reference as an already-complete Task.
package com.google.firebase.firestore

import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks

class CollectionReference internal constructor(firestore: FirebaseFirestore, path: String) :
    Query(firestore, path) {

    val id: String get() = collectionPath.substringAfterLast('/')

    fun document(documentPath: String): DocumentReference =
        firestore.document("$collectionPath/$documentPath")

    fun add(data: Any): Task<DocumentReference> {
        firestore.writeFailure?.let { return Tasks.forException(it) }
        val ref = document(firestore.newId())
        firestore.write(listOf(ref.path to CustomClassMapper.serializeDocument(data)))
        return Tasks.forResult(ref)
    }
}
