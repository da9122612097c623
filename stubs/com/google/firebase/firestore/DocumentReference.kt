// Stand-in for Firestore's DocumentReference (Firestore is not served here): a document path in the
// in-memory store. set() replaces the document with the object's fields, get() reads it; both give
// already-complete Tasks. addSnapshotListener delivers, on the main looper, the document's snapshot
// when it registers and again after each write to it.
package com.google.firebase.firestore

import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks

class DocumentReference internal constructor(
    private val firestore: FirebaseFirestore,
    val path: String
) {

    val id: String get() = path.substringAfterLast('/')

    fun collection(collectionPath: String): CollectionReference =
        firestore.collection("$path/$collectionPath")

    fun set(data: Any): Task<Void> {
        firestore.writeFailure?.let { return Tasks.forException(it) }
        firestore.write(listOf(path to CustomClassMapper.serializeDocument(data)))
        return Tasks.forResult(null)
    }

    fun get(): Task<DocumentSnapshot> = Tasks.forResult(DocumentSnapshot(path, firestore.read(path)))

    fun addSnapshotListener(
        metadataChanges: MetadataChanges,
        listener: EventListener<DocumentSnapshot>
    ): ListenerRegistration = firestore.register(firestore.DocumentRegistration(this, listener))
}
