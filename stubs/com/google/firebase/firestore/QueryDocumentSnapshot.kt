// Stand-in for Firestore's QueryDocumentSnapshot (Firestore is not served here): a document that a
// query found, so it always exists and toObject never gives null.
package com.google.firebase.firestore

class QueryDocumentSnapshot internal constructor(
    path: String,
    fields: Map<String, Any?>
) : DocumentSnapshot(path, fields) {

    override fun <T> toObject(valueType: Class<T>): T = super.toObject(valueType)!!
}
