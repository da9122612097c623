// Stand-in for the firestore-ktx toObject extension (Firestore is not served here): reads a query
// document into a new object of the reified class through the stand-in's object mapper.
package com.google.firebase.firestore.ktx

import com.google.firebase.firestore.QueryDocumentSnapshot

inline fun <reified T : Any> QueryDocumentSnapshot.toObject(): T = toObject(T::class.java)
