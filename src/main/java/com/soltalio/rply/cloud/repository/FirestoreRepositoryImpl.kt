/*
 * Stores and reads per-user messages and abuse reports in Firestore, keeping each user's messages
 * in a "messages" subcollection under users/{uid}. pathUser and pathUserMessages build every user
 * reference, so all reads and writes share that layout. createMessage makes sure the user document
 * exists, adds the message with the device's messaging token and returns a share link carrying the
 * new message id. messagesStreamFor yields messages whose id is their document id, which
 * setMessage and saveMessages use to address documents.
 */
package com.soltalio.rply.cloud.repository

import android.util.Log

import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.google.firebase.firestore.CollectionReference
import com.google.firebase.firestore.DocumentReference
import com.google.firebase.firestore.FirebaseFirestore
import com.google.firebase.firestore.ktx.toObject
import com.google.firebase.messaging.FirebaseMessaging
import com.cylerel.firebase.FirestoreCollectionObservable
import com.cylerel.firebase.awaitResult
import com.cylerel.firebase.awaitTask
import com.soltalio.rply.cloud.model.ReportImpl
import com.soltalio.rply.cloud.model.UserImpl
import com.soltalio.rply.core.definitions.RemoteRepository
import com.soltalio.rply.core.impl.MessageImpl
import com.soltalio.rply.core.model.Message

import io.reactivex.Observable

import java.net.URLEncoder
import java.nio.charset.StandardCharsets
import java.security.SecureRandom

class FirestoreRepositoryImpl : RemoteRepository {
    init {
        FirebaseCrashlytics.getInstance()
    }

    val firestore: FirebaseFirestore = FirebaseFirestore.getInstance()

    /**
     * Deletes the document of each listed message in one batch, so the deletions apply together;
     * an empty list commits nothing.
     */
    override suspend fun saveMessages(uid: String, messages: List<Message>) {
        val batch = firestore.batch()
        messages.forEach { batch.delete(pathUserMessages(uid).document(it.id)) }
        if (messages.isNotEmpty()) {
            batch.commit().awaitTask()
        }
    }

    /**
     * Writes a fresh UserImpl only when the read finds no document, so an existing user's data is
     * left untouched.
     */
    override suspend fun createUserIfNecessary(uid: String) {
        val refUser = pathUser(uid)
        if (!refUser.get().awaitResult().exists()) {
            refUser.set(UserImpl(uid)).awaitResult()
        }
    }

    override suspend fun createMessage(uid: String, message: String, name: String): String {
        // The messaging token is awaited first and stored in the new message.
        val token = FirebaseMessaging.getInstance().token.awaitResult()

        val refMsg = pathUserMessages(uid)

        if (!isUserCreated(uid)) {
            createUserIfNecessary(uid)
        }

        // add generates the document id, so path holds the new message's id, later sent as mId.
        val path = refMsg.add(MessageImpl(title = message, creatorName = name, token = token))
            .awaitResult()
            .id

        val logMessage = " { uid: $uid; mId: ${refMsg.id} ; msg: ${URLEncoder.encode(message, StandardCharsets.UTF_8.displayName())}"
        Log.d("createMessage", logMessage)

        // Random 10-character alphanumeric value appended to the share link
        val chars = ('a'..'z') + ('A'..'Z') + ('0'..'9')
        val secureRandom = SecureRandom()
        // Each of the 10 characters is picked from 62 symbols: nextInt returning 0 gives 'a', 26
        // gives 'A' and 61 gives '9'.
        val randomToken = (1..10).map { secureRandom.nextInt(chars.size) }.map { chars[it] }.joinToString("")

        // The message is URL-encoded as UTF-8 form data, so "hi there" becomes "hi+there".
        return "https://app.share.example/" +
                "#/?" +
                "rUid=${uid}" +
                "&mId=${path}" +
                "&msg=${URLEncoder.encode(message, StandardCharsets.UTF_8.displayName())}" +
                "&token=" + randomToken
    }

    override fun messagesStreamFor(uid: String): Observable<List<Message>> =
        FirestoreCollectionObservable(pathUserMessages(uid)) {
            // Copies the document id into id so setMessage and saveMessages can address the same
            // document.
            it.toObject<MessageImpl>().apply { id = it.id }
        }

    override suspend fun setMessage(uid: String, message: Message) {
        pathUserMessages(uid).document(message.id).set(message).awaitTask()
    }

    override suspend fun report(content: String, senderId: String, uid: String, reason: String, mail: String?) {
        firestore.collection("reports").add(ReportImpl(content, senderId, uid, reason, mail = mail)).awaitTask()
    }

    suspend fun isUserCreated(uid: String): Boolean = pathUser(uid).get().awaitResult().exists()

    fun pathUser(uid: String): DocumentReference = firestore.document("users/$uid")
    fun pathUserMessages(uid: String): CollectionReference =
        pathUser(uid).collection("messages")

    companion object
}
