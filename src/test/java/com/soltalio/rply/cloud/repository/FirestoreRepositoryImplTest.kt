/*
 * Checks that the repository's writes come back through its message stream and that its reports
 * land in the store. Each suspend call runs through the local run helper, which finishes it on the
 * current thread. The main looper is idled after each write so the stream's listener delivers the
 * new snapshot. The steps run in order against one user, "writer": create a message, add a reply,
 * save the list, then send a report.
 */
package com.soltalio.rply.cloud.repository

import android.os.Looper
import com.google.firebase.firestore.EventListener
import com.google.firebase.firestore.MetadataChanges
import com.soltalio.rply.core.model.Message
import com.soltalio.rply.core.model.ReplyImpl
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.async
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class FirestoreRepositoryImplTest {
    /**
     * Dispatchers.Unconfined runs the block on this thread until its first suspension, and idling
     * the main looper lets posted callbacks resume it. getCompleted throws if the block has still
     * not finished, so a suspend call that needs more than the main looper fails the test here.
     */
    private fun <T> run(block: suspend CoroutineScope.() -> T): T {
        val result = GlobalScope.async(Dispatchers.Unconfined, block = block)
        shadowOf(Looper.getMainLooper()).idle()
        return result.getCompleted()
    }

    @Test
    fun messagesAndReportsAreWrittenAndReadBack() {
        val repository = FirestoreRepositoryImpl()
        var latest: List<Message> = emptyList()
        // The subscriber only keeps the newest emitted list, so later assertions see whatever the
        // last snapshot held.
        repository.messagesStreamFor("writer").subscribe { latest = it }

        val link = run { repository.createMessage("writer", "Ask me anything", "Ann") }
        shadowOf(Looper.getMainLooper()).idle()
        val message = latest.single()
        // The link carries the user id, the new message id and the text with spaces encoded as
        // plus signs.
        assertTrue(link.contains("rUid=writer&mId=${message.id}&msg=Ask+me+anything"))
        assertEquals("Ann", message.creatorName)
        assertTrue(message.token!!.isNotEmpty())
        assertTrue(run { repository.isUserCreated("writer") })

        // replies is mutated in place on the streamed message, and setMessage writes that same
        // object back.
        message.replies.add(ReplyImpl("hello", 7, "sender"))
        run { repository.setMessage("writer", message) }
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(listOf(ReplyImpl("hello", 7, "sender")), latest.single().replies)

        // After saveMessages is called with the currently streamed list, the stream is asserted to
        // emit nothing for this user.
        run { repository.saveMessages("writer", latest) }
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(emptyList<Message>(), latest)

        run { repository.report("rude", "sender", "writer", "spam", null) }
        var reports: List<Map<String, Any?>> = emptyList()
        // The listener replaces the list with the whole collection on every snapshot.
        repository.firestore.collection("reports").addSnapshotListener(MetadataChanges.EXCLUDE, EventListener { snapshot, _ ->
            reports = snapshot!!.map { it.data!! }
        })
        shadowOf(Looper.getMainLooper()).idle()
        // Filtering on reporterId picks this report out of anything else the collection holds, and
        // single fails on zero or duplicates.
        val report = reports.single { it["reporterId"] == "writer" }
        // The mail argument was null, so the stored field must read back as null.
        assertEquals(listOf("rude", "sender", "writer", "spam", null), listOf("content", "senderId", "reporterId", "reason", "mail").map { report[it] })
    }
}
