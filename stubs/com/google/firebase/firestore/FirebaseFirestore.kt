// Stand-in for Firebase Firestore's FirebaseFirestore (Firestore is not served here): a working
// in-memory database for the process. getInstance() gives one shared instance. Documents are kept as
// maps of plain values (String, Long, Double, Boolean, Timestamp, lists and maps) under their path
// ("users/u1", "users/u1/messages/m1"), so every read builds new objects. Writes apply at once and
// their Tasks (real play-services-tasks) are already complete; snapshot listeners get the current
// state when they register and again after each change that touches them, delivered on the main
// looper as Firestore does by default.
// Switch for tests: while writeFailure is set, every write (set, add, a batch's commit) fails with
// it, as a write the server refuses, and the store stays as it was; set it back to null after.
package com.google.firebase.firestore

import android.os.Handler
import android.os.Looper
import java.security.SecureRandom
import java.util.TreeMap

class FirebaseFirestore private constructor() {

    private val documents = TreeMap<String, Map<String, Any?>>()
    private val listeners = mutableListOf<Registration>()
    private val mainHandler by lazy { Handler(Looper.getMainLooper()) }
    private val random = SecureRandom()

    /** Stand-in switch for tests: writes fail with this exception while it is not null. */
    @Volatile var writeFailure: Exception? = null

    fun collection(collectionPath: String): CollectionReference {
        require(segments(collectionPath).size % 2 == 1) { "Invalid collection reference. Collection references must have an odd number of segments, but $collectionPath has ${segments(collectionPath).size}" }
        return CollectionReference(this, normalize(collectionPath))
    }

    fun document(documentPath: String): DocumentReference {
        require(segments(documentPath).size % 2 == 0) { "Invalid document reference. Document references must have an even number of segments, but $documentPath has ${segments(documentPath).size}" }
        return DocumentReference(this, normalize(documentPath))
    }

    fun batch(): WriteBatch = WriteBatch(this)

    // --- the store, used by the references, the batch and the snapshots ---

    internal fun newId(): String {
        val chars = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789"
        return (1..20).map { chars[random.nextInt(chars.length)] }.joinToString("")
    }

    internal fun read(path: String): Map<String, Any?>? = synchronized(this) { documents[path] }

    internal fun readCollection(collectionPath: String): List<Pair<String, Map<String, Any?>>> = synchronized(this) {
        documents.filterKeys { parentOf(it) == collectionPath }.map { it.key to it.value }
    }

    /**
     * Applies writes (path to new data, or null to delete) together, then tells the listeners of
     * every touched document and collection.
     */
    internal fun write(changes: List<Pair<String, Map<String, Any?>?>>) {
        val toNotify = synchronized(this) {
            for ((path, data) in changes) {
                if (data == null) documents.remove(path) else documents[path] = data
            }
            val touched = changes.map { it.first }.toSet()
            listeners.filter { r -> touched.any { r.isAffectedBy(it) } }
        }
        toNotify.forEach { deliver(it) }
    }

    internal fun register(registration: Registration): ListenerRegistration {
        synchronized(this) { listeners.add(registration) }
        deliver(registration)
        return registration
    }

    private fun deliver(registration: Registration) {
        // The snapshot is taken now; the listener sees it when the main looper runs.
        val event = registration.snapshot()
        mainHandler.post { if (registration.active) event() }
    }

    internal abstract inner class Registration : ListenerRegistration {
        @Volatile var active = true
        abstract fun isAffectedBy(documentPath: String): Boolean
        abstract fun snapshot(): () -> Unit
        override fun remove() {
            active = false
            synchronized(this@FirebaseFirestore) { listeners.remove(this) }
        }
    }

    internal inner class DocumentRegistration(
        private val ref: DocumentReference,
        private val listener: EventListener<DocumentSnapshot>
    ) : Registration() {
        override fun isAffectedBy(documentPath: String) = documentPath == ref.path
        override fun snapshot(): () -> Unit {
            val snapshot = DocumentSnapshot(ref.path, read(ref.path))
            return { listener.onEvent(snapshot, null) }
        }
    }

    internal inner class QueryRegistration(
        private val collectionPath: String,
        private val listener: EventListener<QuerySnapshot>
    ) : Registration() {
        override fun isAffectedBy(documentPath: String) = parentOf(documentPath) == collectionPath
        override fun snapshot(): () -> Unit {
            val snapshot = QuerySnapshot(readCollection(collectionPath).map {
                QueryDocumentSnapshot(it.first, it.second)
            })
            return { listener.onEvent(snapshot, null) }
        }
    }

    companion object {
        private val shared by lazy { FirebaseFirestore() }

        @JvmStatic
        fun getInstance(): FirebaseFirestore = shared

        internal fun segments(path: String) = path.split('/').filter { it.isNotEmpty() }
        internal fun normalize(path: String) = segments(path).joinToString("/")
        internal fun parentOf(path: String) = path.substringBeforeLast('/', "")
    }
}
