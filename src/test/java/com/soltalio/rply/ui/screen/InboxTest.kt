/*
 * Drives the inbox screen end to end. Each test signs in a distinct user through SnapLogin, writes
 * that user's messages straight into the shared Firestore instance, launches the launcher activity
 * and takes the InboxFragment from the navigation host. Row views come from the recycler and are
 * sorted by position, and results are checked both on screen and in the store. Dialogs are found
 * by their class-name tag. Background work only runs while the looper is idled and real time
 * passes, so every interaction is followed by a settle. The tall h2000dp screen lets the recycler
 * attach all rows, because rows() only sees attached children.
 */
package com.soltalio.rply.ui.screen

import android.app.Activity
import android.app.Application
import android.graphics.BitmapFactory
import android.os.Bundle
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import com.airbnb.epoxy.EpoxyControllerAdapter
import com.airbnb.epoxy.EpoxyRecyclerView
import com.cylerel.snapreply.R
import com.google.android.material.textfield.TextInputLayout
import com.google.firebase.Timestamp
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.firestore.EventListener
import com.google.firebase.firestore.FirebaseFirestore
import com.google.firebase.firestore.FirebaseFirestoreException
import com.google.firebase.firestore.MetadataChanges
import com.google.firebase.firestore.QuerySnapshot
import com.snapchat.kit.sdk.SnapLogin
import com.snapchat.kit.sdk.creative.api.SnapCreativeKitApi
import com.soltalio.rply.AppRun
import com.soltalio.rply.core.definitions.LocalRepository
import com.soltalio.rply.core.impl.MessageImpl
import com.soltalio.rply.core.model.ReplyImpl
import com.soltalio.rply.ui.modelview.BlurredItemModelView
import com.soltalio.rply.ui.modelview.EmptyModelView
import com.soltalio.rply.ui.modelview.ReplyItemModelView
import com.soltalio.rply.ui.view.DeleteMessageDialog
import java.time.Duration
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.kodein.di.KodeinAware
import org.kodein.di.direct
import org.kodein.di.generic.instance
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** The inbox: the feed and the reply actions, signed in with Snapchat, messages put into the store. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "h2000dp")
class InboxTest {
    /**
     * A getter, so the current test's application is read on each use.
     */
    private val app get() = RuntimeEnvironment.getApplication()
    /**
     * Tests set writeFailure on this instance to make writes fail, and tearDown clears it so later
     * tests write normally.
     */
    private val store = FirebaseFirestore.getInstance()
    /**
     * Fixed once per test, so reply times and creation times are measured from the same moment.
     */
    private val now = System.currentTimeMillis()

    @After
    fun tearDown() {
        store.writeFailure = null
    }

    @Test
    fun feedShowsRepliesNewestFirstUnderAvatarAndNameAndHidesAllButFiveForNonPremium() {
        signIn("inbox-feed")
        (app as KodeinAware).kodein.direct.instance<LocalRepository>().saveBlockedUser("blocked")
        putMessage("inbox-feed", "a", "Alpha", reply("a1", 1), reply("a2", 3), reply("a3", 5), reply("a4", 7))
        putMessage("inbox-feed", "b", "Beta", reply("b1", 2), reply("b2", 4), reply("b3", 6), reply("spam", 0, "blocked"))
        // A three-day-old message with no replies must be gone from the store after launch, while
        // the fresh one stays.
        putMessage("inbox-feed", "old", "Old", created = now - 3 * DAY)
        putMessage("inbox-feed", "new", "New")
        var firstRows: List<String>? = null
        // The callback must be registered before launch. The elvis keeps only the models present
        // at the first view creation, which are ten loading placeholders.
        onInboxViewCreated { view ->
            val adapter = view.findViewById<EpoxyRecyclerView>(R.id.home_recycler).adapter as EpoxyControllerAdapter
            firstRows = firstRows ?: adapter.copyOfModels.map { it.javaClass.simpleName }
        }

        val activity = AppRun.launch()
        val inbox = AppRun.screen(activity) as InboxFragment

        assertEquals(List(10) { "LoadingItemModelViewModel_" }, firstRows)
        val root = inbox.requireView()
        // The title is the display name given to SnapLogin in signIn.
        assertEquals("Inbox Tester", root.findViewById<TextView>(R.id.home_title).text.toString())
        val avatar = root.findViewById<ImageView>(R.id.home_image_avatar)
        assertEquals(View.VISIBLE, avatar.visibility)
        assertNotNull(avatar.drawable)
        assertEquals(View.VISIBLE, root.findViewById<View>(R.id.home_button_present).visibility)
        // Replies 1, 2, 3, 4 and 5 minutes old come first, alternating Alpha and Beta. b3 (6
        // minutes) and a4 (7 minutes) fall behind the blur, hence "2 more replies".
        assertEquals(
            listOf("Alpha: a1", "Beta: b1", "Alpha: a2", "Beta: b2", "Alpha: a3"),
            replyRows(inbox).map { "${it.titleView.text}: ${it.replyView.text}" }
        )
        val blurred = rows(inbox).filterIsInstance<BlurredItemModelView>().single()
        assertEquals("2 more replies", blurred.countView.text.toString())
        assertFalse(exists("inbox-feed", "old"))
        assertTrue(exists("inbox-feed", "new"))

        blurred.unlockButton.performClick()
        AppRun.settle()
        assertNotNull(shown<PurchaseDialog>(inbox.parentFragmentManager))
    }

    @Test
    fun tappedReplyOpensReplyDialogWhoseButtonSendsItAsStickerWithReferralLink() {
        signIn("inbox-share")
        putMessage("inbox-share", "m", "Ask me anything", reply("You are great", 1))
        val inbox = AppRun.screen(AppRun.launch()) as InboxFragment

        replyRows(inbox).single().performClick()
        AppRun.settle()
        val dialog = shown<ReplyDialog>(inbox.parentFragmentManager)!!
        val dialogView = dialog.requireView()
        assertEquals("You are great", dialogView.findViewById<TextView>(R.id.dialog_reply_text).text.toString())

        // Clearing first leaves only the share made by this click.
        SnapCreativeKitApi.clearSent()
        dialogView.findViewById<View>(R.id.dialog_reply_button).performClick()
        AppRun.settle()
        val sent = SnapCreativeKitApi.getSent().single()
        assertEquals(app.getString(R.string.url_refer_install_rply), sent.attachmentUrl)
        val sticker = BitmapFactory.decodeFile(sent.snapSticker.file.path)
        val replyRoot = dialogView.findViewById<View>(R.id.reply_root)
        // The sticker bitmap must match the rendered reply view's pixel size, while its width on
        // the snap is set to 300 dp.
        assertEquals(replyRoot.width to replyRoot.height, sticker.width to sticker.height)
        assertEquals(300f, sent.snapSticker.widthDp)
        assertEquals(View.VISIBLE, dialogView.findViewById<View>(R.id.dialog_reply_footnote).visibility)
    }

    @Test
    fun replyIsDeletedByRowButtonContextSheetAndSwipe() {
        signIn("inbox-delete")
        putMessage("inbox-delete", "m", "Question", reply("first", 1), reply("second", 2), reply("third", 3))
        val activity = AppRun.launch()
        val inbox = AppRun.screen(activity) as InboxFragment

        // Cancelling the confirmation must leave every reply in place. Only the second tap
        // confirms.
        replyRows(inbox)[0].deleteButton.performClick()
        AppRun.settle()
        shown<DeleteMessageDialog>(inbox.parentFragmentManager)!!.requireView()
            .findViewById<View>(R.id.dialog_delete_cancel).performClick()
        AppRun.settle()
        assertNull(shown<DeleteMessageDialog>(inbox.parentFragmentManager))
        assertEquals(listOf("first", "second", "third"), replyTexts(inbox))

        replyRows(inbox)[0].deleteButton.performClick()
        AppRun.settle()
        shown<DeleteMessageDialog>(inbox.parentFragmentManager)!!.requireView()
            .findViewById<View>(R.id.dialog_delete_confirm).performClick()
        // Snackbars appear and vanish while settling, so texts are gathered over the whole settle.
        assertTrue(app.getString(R.string.home_fragment_snack_message_deleted) in settleSeeing(activity))
        assertNull(shown<DeleteMessageDialog>(inbox.parentFragmentManager))
        assertEquals(listOf("second", "third"), replyTexts(inbox))
        assertEquals(listOf("second", "third"), storedReplies("inbox-delete", "m"))

        // A long press opens the context sheet, whose Delete option removes the newest remaining
        // reply.
        replyRows(inbox)[0].performLongClick()
        AppRun.settle()
        sheetOption(inbox, R.string.item_reply_menu_delete).performClick()
        AppRun.settle()
        assertEquals(listOf("third"), replyTexts(inbox))
        assertEquals(listOf("third"), storedReplies("inbox-delete", "m"))

        // Swiping away the last reply empties the stored list and leaves a single empty-feed row.
        swipe(inbox.requireView().findViewById(R.id.home_recycler), replyRows(inbox)[0])
        assertEquals(emptyList<String>(), storedReplies("inbox-delete", "m"))
        assertEquals(app.getString(R.string.feed_empty), rows(inbox).filterIsInstance<EmptyModelView>().single().text.toString())
    }

    @Test
    fun failingDeleteShowsTheDeletionError() {
        signIn("inbox-delete-fails")
        putMessage("inbox-delete-fails", "m", "Question", reply("keep me", 1))
        val activity = AppRun.launch()
        val inbox = AppRun.screen(activity) as InboxFragment
        // The failure is set after launch, so loading still succeeds and only the delete write
        // fails.
        store.writeFailure = FirebaseFirestoreException("Write refused")

        replyRows(inbox).single().deleteButton.performClick()
        AppRun.settle()
        shown<DeleteMessageDialog>(inbox.parentFragmentManager)!!.requireView()
            .findViewById<View>(R.id.dialog_delete_confirm).performClick()

        // The exception message is formatted into the deletion error text.
        assertTrue(app.getString(R.string.home_fragment_exception_message_deletion, "Write refused") in settleSeeing(activity))
        assertEquals(listOf("keep me"), storedReplies("inbox-delete-fails", "m"))
        assertEquals(listOf("keep me"), replyTexts(inbox))
    }

    @Test
    fun blockedSendersRepliesDisappearNowAndOnLaterLoads() {
        signIn("inbox-block")
        putMessage("inbox-block", "m", "Question", reply("rude", 1, "troll"), reply("kind", 2, "friend"), reply("rude again", 3, "troll"))
        val activity = AppRun.launch()
        val inbox = AppRun.screen(activity) as InboxFragment

        // Row 0 is the newest reply, "rude" from troll. Blocking troll removes both of troll's
        // replies, not just this row.
        replyRows(inbox)[0].performLongClick()
        AppRun.settle()
        sheetOption(inbox, R.string.item_reply_menu_block).performClick()

        assertTrue(app.getString(R.string.home_snack_blocked) in settleSeeing(activity))
        assertEquals(listOf("kind"), replyTexts(inbox))
        assertEquals(listOf("troll"), (app as KodeinAware).kodein.direct.instance<LocalRepository>().getBlockedUsers().map { it.uid })

        // Rewriting the message adds a new reply from each sender at 0 minutes. The block still
        // hides every troll reply, so the friend's "thanks" comes out newest.
        putMessage("inbox-block", "m", "Question", reply("rude", 1, "troll"), reply("kind", 2, "friend"),
            reply("thanks", 0, "friend"), reply("still rude", 0, "troll"))
        AppRun.settle()
        assertEquals(listOf("thanks", "kind"), replyTexts(inbox))
    }

    @Test
    fun contextSheetAndReportFormShownWhenTheActivityIsRecreatedCloseAndOpenAgain() {
        signIn("inbox-recreate")
        putMessage("inbox-recreate", "m", "Question", reply("hello", 1))
        // The controller is kept so that recreate() can be called on it later.
        val launcher = Robolectric.buildActivity(BlankLauncherActivity::class.java).setup()
        AppRun.settle()
        openReport(AppRun.screen(launcher.get()) as InboxFragment)

        launcher.recreate()
        AppRun.settle()
        val inbox = AppRun.screen(launcher.get()) as InboxFragment
        // After recreation neither the sheet nor the form is shown again, yet both can be opened
        // anew.
        assertNull(shown<ReplyContextBottomSheetDialog>(inbox.parentFragmentManager))
        assertNull(shown<ReportDialog>(inbox.parentFragmentManager))
        assertEquals(listOf("hello"), replyTexts(inbox))
        assertNotNull(openReport(inbox).view)
    }

    @Test
    fun reportReasonMustBeOneTo300CharactersSoAnEmptyOneKeepsSendDisabled() {
        signIn("inbox-report-empty")
        putMessage("inbox-report-empty", "m", "Question", reply("spam", 1, "spammer"))
        val report = openReport(AppRun.screen(AppRun.launch()) as InboxFragment).requireView()
        val send = report.findViewById<View>(R.id.dialog_report_button_send)

        // With an empty reason, send starts disabled.
        assertFalse(send.isEnabled)
        type(report, R.id.dialog_report_text_reason, "x".repeat(300))
        assertTrue(send.isEnabled)
        type(report, R.id.dialog_report_text_reason, "x".repeat(301))
        assertFalse(send.isEnabled)
        type(report, R.id.dialog_report_text_reason, "")
        assertFalse(send.isEnabled)
    }

    @Test
    fun reportIsSentWithReplyReasonAndMailAndAFailedSendIsShown() {
        signIn("inbox-report")
        putMessage("inbox-report", "m", "Question", reply("buy followers", 1, "spammer"))
        val activity = AppRun.launch()
        val inbox = AppRun.screen(activity) as InboxFragment
        val dialog = openReport(inbox)
        val report = dialog.requireView()
        val send = report.findViewById<View>(R.id.dialog_report_button_send)

        type(report, R.id.dialog_report_text_reason, "Spam")
        assertTrue(send.isEnabled)
        // Checking the box enables the mail field, and from then on an invalid address keeps send
        // disabled.
        report.findViewById<View>(R.id.dialog_report_check).performClick()
        type(report, R.id.dialog_report_text_mail, "not a mail")
        assertFalse(send.isEnabled)
        type(report, R.id.dialog_report_text_mail, "me@example.com")
        assertTrue(send.isEnabled)

        store.writeFailure = FirebaseFirestoreException("Offline")
        send.performClick()
        assertTrue(app.getString(R.string.dialog_report_send_fail, "Offline") in settleSeeing(activity))
        // A failed send leaves the form open with send enabled, so the user can try again.
        assertTrue(dialog.isAdded && send.isEnabled)

        store.writeFailure = null
        send.performClick()
        assertTrue(app.getString(R.string.dialog_report_sent) in settleSeeing(activity))
        // A successful send dismisses the form.
        assertFalse(dialog.isAdded)

        // The context sheet stays open: Report on it again opens a new form that sends too.
        sheetOption(inbox, R.string.item_reply_menu_report).performClick()
        AppRun.settle()
        val again = shown<ReportDialog>(inbox.parentFragmentManager)!!.requireView()
        type(again, R.id.dialog_report_text_reason, "Spam 2")
        again.findViewById<View>(R.id.dialog_report_button_send).performClick()
        assertTrue(app.getString(R.string.dialog_report_sent) in settleSeeing(activity))
        // Sorting by reason puts "Spam" before "Spam 2", so sent[0] is the report from the first
        // form.
        val sent = reports().filter { it["reporterId"] == "inbox-report" }.sortedBy { it["reason"] as String }
        assertEquals(listOf("buy followers", "spammer", "Spam", "me@example.com"), listOf("content", "senderId", "reason", "mail").map { sent[0][it] })
        assertEquals(listOf("Spam", "Spam 2"), sent.map { it["reason"] })
    }

    private fun signIn(uid: String) {
        // Firebase is signed out first, so the launch has to sign in again as the SnapLogin user.
        FirebaseAuth.getInstance().signOut()
        SnapLogin.setUser(app, uid, "Inbox Tester")
        SnapLogin.getAuthTokenManager(app).startTokenGrant()
    }

    /**
     * A reply 3 minutes ago gets creationTime now − 180000. The default sender is derived from the
     * content, so replies only share a sender when one is given.
     */
    private fun reply(content: String, minutesAgo: Int, sender: String = "sender-$content") =
        ReplyImpl(content, now - minutesAgo * 60_000L, sender)

    private fun putMessage(uid: String, id: String, title: String, vararg replies: ReplyImpl, created: Long = now) {
        // Timestamp takes whole seconds here, so the milliseconds of created are dropped.
        val time = Timestamp(created / 1000, 0)
        store.document("users/$uid/messages/$id").set(MessageImpl(title = title, creationTime = time, replies = replies.toMutableList()))
    }

    /**
     * The task's result is read at once, so the read must already be complete when get() returns.
     */
    private fun exists(uid: String, id: String) = store.document("users/$uid/messages/$id").get().result.exists()

    private fun storedReplies(uid: String, id: String) =
        store.document("users/$uid/messages/$id").get().result.toObject(MessageImpl::class.java)!!.replies.map { it.content }

    private fun reports(): List<Map<String, Any?>> {
        val found = mutableListOf<Map<String, Any?>>()
        // Each snapshot adds every document it holds to found.
        val registration = store.collection("reports").addSnapshotListener(MetadataChanges.EXCLUDE, object : EventListener<QuerySnapshot> {
            override fun onEvent(value: QuerySnapshot?, error: FirebaseFirestoreException?) {
                value!!.forEach { found.add(it.data!!) }
            }
        })
        AppRun.settle(1)
        // One settle round lets the first snapshot arrive. Removing the listener keeps later
        // snapshots from adding documents again.
        registration.remove()
        return found
    }

    private fun onInboxViewCreated(action: (View) -> Unit) {
        app.registerActivityLifecycleCallbacks(object : Application.ActivityLifecycleCallbacks {
            override fun onActivityCreated(activity: Activity, state: Bundle?) {
                (activity as FragmentActivity).supportFragmentManager.registerFragmentLifecycleCallbacks(
                    object : FragmentManager.FragmentLifecycleCallbacks() {
                        override fun onFragmentViewCreated(fm: FragmentManager, f: Fragment, v: View, state: Bundle?) {
                            if (f is InboxFragment) action(v)
                        }
                    }, true)
            }
            override fun onActivityStarted(activity: Activity) {}
            override fun onActivityResumed(activity: Activity) {}
            override fun onActivityPaused(activity: Activity) {}
            override fun onActivityStopped(activity: Activity) {}
            override fun onActivitySaveInstanceState(activity: Activity, state: Bundle) {}
            override fun onActivityDestroyed(activity: Activity) {}
        })
    }

    private fun rows(inbox: InboxFragment): List<View> {
        val recycler = inbox.requireView().findViewById<EpoxyRecyclerView>(R.id.home_recycler)
        // Sorting by top gives screen order whatever the order of the children.
        return (0 until recycler.childCount).map { recycler.getChildAt(it) }.sortedBy { it.top }
    }

    private fun replyRows(inbox: InboxFragment) = rows(inbox).filterIsInstance<ReplyItemModelView>()

    private fun replyTexts(inbox: InboxFragment) = replyRows(inbox).map { it.replyView.text.toString() }

    /**
     * Settles as AppRun.settle does and gathers every text the window showed meanwhile (snackbars come and go).
     * The app's background work gets a second of real time, so a slow moment of the test JVM does not hide a snackbar.
     */
    private fun settleSeeing(activity: Activity): Set<String> = mutableSetOf<String>().apply {
        repeat(20) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            Thread.sleep(50)
            // Texts are collected after every round, so a snackbar shown only briefly is still
            // caught.
            addAll(texts(activity.window.decorView))
        }
    }

    /**
     * Walks the view tree depth-first and keeps the text of every TextView.
     */
    private fun texts(view: View): List<String> = when (view) {
        is TextView -> listOf(view.text.toString())
        is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    private inline fun <reified T : Fragment> shown(fm: FragmentManager): T? =
        (fm.findFragmentByTag(T::class.java.name) as T?)?.takeIf { it.isAdded }

    private fun sheetOption(inbox: InboxFragment, text: Int): View {
        val sheet = shown<ReplyContextBottomSheetDialog>(inbox.parentFragmentManager)!!
        val menu = sheet.requireView().findViewById<EpoxyRecyclerView>(R.id.dialog_menu_epoxy)
        // Options are matched by their text, and single fails unless exactly one option has it.
        return (0 until menu.childCount).map { menu.getChildAt(it) as TextView }.single { it.text == app.getString(text) }
    }

    private fun openReport(inbox: InboxFragment): ReportDialog {
        // Requires exactly one reply row on the screen.
        replyRows(inbox).single().performLongClick()
        AppRun.settle()
        sheetOption(inbox, R.string.item_reply_menu_report).performClick()
        AppRun.settle()
        return shown<ReportDialog>(inbox.parentFragmentManager)!!
    }

    private fun type(root: View, layoutId: Int, text: String) {
        root.findViewById<TextInputLayout>(layoutId).editText!!.setText(text)
        // Two settle rounds let the input pass through validation before the button state is
        // checked.
        AppRun.settle(2)
    }

    /** Drags the row sideways across most of the list's width with the finger, as a user swipes. */
    private fun swipe(recycler: EpoxyRecyclerView, row: View) {
        val y = row.top + row.height / 2f
        val start = SystemClock.uptimeMillis()
        // All events share the same down time, and t offsets each event time from it.
        fun send(action: Int, x: Float, t: Long) = MotionEvent.obtain(start, start + t, action, x, y, 0).let {
            recycler.dispatchTouchEvent(it)
            it.recycle()
        }
        send(MotionEvent.ACTION_DOWN, 10f, 0)
        // Ten moves of 9% of the width each, 16 ms apart. With a width of 1000 the finger reaches
        // 100, 190, and so on up to 910.
        for (step in 1..10) send(MotionEvent.ACTION_MOVE, 10f + recycler.width * 0.09f * step, step * 16L)
        send(MotionEvent.ACTION_UP, 10f + recycler.width * 0.9f, 11 * 16L)
        AppRun.settle()
    }

    companion object {
        /**
         * One day in milliseconds: 86,400,000.
         */
        private const val DAY = 24 * 60 * 60 * 1000L
    }
}
