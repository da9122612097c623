// Stand-in for Firestore's FirebaseFirestoreException (Firestore is not served here): the error
// type that snapshot listeners receive. The in-memory store itself never fails, so nothing in the
// stand-in raises it.
package com.google.firebase.firestore

import com.google.firebase.FirebaseException

class FirebaseFirestoreException(detailMessage: String) : FirebaseException(detailMessage)
