// Stand-in for Firestore's QuerySnapshot (Firestore is not served here): the documents a query found
// at one moment, iterated in document-id order.
package com.google.firebase.firestore

class QuerySnapshot internal constructor(
    private val documents: List<QueryDocumentSnapshot>
) : Iterable<QueryDocumentSnapshot> {

    override fun iterator(): Iterator<QueryDocumentSnapshot> = documents.iterator()
}
