// Stand-in for Firestore's DocumentSnapshot (Firestore is not served here): one document of the
// in-memory store as it was when the snapshot was taken. toObject builds a new object of the class
// from the stored fields (null when the document does not exist); data gives a copy of the fields.
package com.google.firebase.firestore

open class DocumentSnapshot internal constructor(
    private val path: String,
    private val fields: Map<String, Any?>?
) {

    val id: String get() = path.substringAfterLast('/')

    val data: Map<String, Any?>? get() = fields?.let { CustomClassMapper.copy(it) as Map<String, Any?> }

    fun exists(): Boolean = fields != null

    open fun <T> toObject(valueType: Class<T>): T? = fields?.let { CustomClassMapper.deserialize(it, valueType) }
}
