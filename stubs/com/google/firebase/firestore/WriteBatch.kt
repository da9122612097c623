// Stand-in for Firestore's WriteBatch (Firestore is not served here): collects deletions and
// applies them all together on commit(), which gives an already-complete Task.
package com.google.firebase.firestore

import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks

class WriteBatch internal constructor(private val firestore: FirebaseFirestore) {

    private val changes = mutableListOf<Pair<String, Map<String, Any?>?>>()
    private var committed = false

    fun delete(documentRef: DocumentReference): WriteBatch {
        check(!committed) { "A write batch can no longer be used after commit() has been called." }
        changes.add(documentRef.path to null)
        return this
    }

    fun commit(): Task<Void> {
        check(!committed) { "A write batch can no longer be used after commit() has been called." }
        committed = true
        firestore.writeFailure?.let { return Tasks.forException(it) }
        firestore.write(changes)
        return Tasks.forResult(null)
    }
}
