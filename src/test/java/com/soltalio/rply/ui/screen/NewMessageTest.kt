/*
 * Exercises the new-message screen. The tests cover composing the sticker (text, random message,
 * colour picker, avatar switch, bitmoji choice, leaving the screen), posting through Firestore and
 * the Snapchat creative kit, the rating gate on a first post, a failed post, and the rate dialog's
 * outcomes. openNewMessage signs an email account in, launches the app and taps the inbox's new
 * button, so each test starts on NewMessageFragment. State is read from the views, from the
 * NewMessageFeature and Preferences in RplyApp's kodein, from Firestore, and from the creative
 * kit's record of sent snaps. tearDown signs out and clears that record.
 */
package com.soltalio.rply.ui.screen

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import android.widget.EditText
import android.widget.ImageView
import android.widget.RatingBar
import android.widget.SeekBar
import android.widget.TextView
import androidx.core.view.isVisible
import com.chibatching.kotpref.Kotpref
import com.cylerel.snapreply.R
import com.github.razir.progressbutton.isProgressActive
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.firestore.EventListener
import com.google.firebase.firestore.FirebaseFirestore
import com.google.firebase.firestore.FirebaseFirestoreException
import com.google.firebase.firestore.MetadataChanges
import com.google.firebase.firestore.QuerySnapshot
import com.google.firebase.messaging.FirebaseMessaging
import com.selbevia.rply.app.RplyApp
import com.snapchat.kit.sdk.creative.api.SnapCreativeKitApi
import com.soltalio.rply.AppRun
import com.soltalio.rply.core.definitions.Preferences
import com.soltalio.rply.core.feature.NewMessageFeature
import com.soltalio.rply.ui.ui.SnapchatButton
import io.reactivex.Observable
import java.net.URLDecoder
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.kodein.di.direct
import org.kodein.di.generic.instance
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class NewMessageTest {
    private val app = RuntimeEnvironment.getApplication() as RplyApp
    /**
     * Resolved on first use inside a test, which comes after setUp.
     */
    private val preferences by lazy { app.kodein.direct.instance<Preferences>() }

    @Before
    fun setUp() {
        // As at a process start: androidx.startup's AppInitializer is static and keeps the first
        // test's application, so Kotpref is pointed at this test's (fresh) application.
        Kotpref.init(app)
    }

    @After
    fun tearDown() {
        FirebaseAuth.getInstance().signOut()
        SnapCreativeKitApi.clearSent()
    }

    @Test
    fun composeTheSticker() {
        val activity = openNewMessage("newmsg-compose@example.com")
        val screen = AppRun.screen(activity) as NewMessageFragment
        val root = screen.requireView()
        val field = root.findViewById<EditText>(R.id.sticker_text_message)

        field.setText("Ask me")
        assertEquals("Ask me", field.text.toString())
        root.findViewById<View>(R.id.new_message_button_randomize_message).performClick()
        // The randomize button replaces the text with one entry of random_messages.
        assertTrue(field.text.toString() in app.resources.getStringArray(R.array.random_messages))

        val sticker = root.findViewById<View>(R.id.include)
        root.findViewById<View>(R.id.new_message_button_changecolor).performClick()
        AppRun.settle()
        val picker = screen.parentFragmentManager
            .findFragmentByTag(ColorPickerBottomSheetDialog::class.java.name) as ColorPickerBottomSheetDialog
        // Setting hue 120 must tint the sticker Color.GREEN at once, before anything is confirmed;
        // 240 gives Color.BLUE the same way.
        picker.requireView().findViewById<SeekBar>(R.id.hueSeekBar).progress = 120
        assertEquals(Color.GREEN, sticker.backgroundTintList!!.defaultColor)
        picker.requireView().findViewById<View>(R.id.dialog_color_picker_button_confirm).performClick()
        AppRun.settle()
        // Confirming closes the picker and keeps green as the chosen colour.
        assertFalse(picker.isAdded)
        root.findViewById<View>(R.id.new_message_button_changecolor).performClick()
        AppRun.settle()
        picker.requireView().findViewById<SeekBar>(R.id.hueSeekBar).progress = 240
        assertEquals(Color.BLUE, sticker.backgroundTintList!!.defaultColor)
        // Cancelling instead of confirming restores the last confirmed colour, green.
        picker.dialog!!.cancel()
        AppRun.settle()
        assertEquals(Color.GREEN, sticker.backgroundTintList!!.defaultColor)

        val avatar = root.findViewById<ImageView>(R.id.sticker_bitmoji_container)
        val switch = root.findViewById<CompoundButton>(R.id.newmessage_switch)
        // Each click of the switch toggles whether the avatar is shown.
        switch.performClick()
        AppRun.settle()
        assertFalse(avatar.isVisible)
        switch.performClick()
        AppRun.settle()
        assertTrue(avatar.isVisible)

        root.findViewById<View>(R.id.new_message_button_bitmojichooser).performClick()
        // The chooser is started for a result, so it shows up as a started-for-result activity.
        val started = shadowOf(activity).nextStartedActivityForResult
        assertEquals(BitmojiActivity::class.java.name, started.intent.component!!.className)
        val bitmoji = Robolectric.buildActivity(BitmojiActivity::class.java, started.intent).setup().get()
        // Picks the first ImageView whose tag is a String as the choice.
        val choice = bitmoji.findViewById<ViewGroup>(R.id.activity_bitmoji_picker).descendants()
            .first { it is ImageView && it.tag is String }
        choice.performClick()
        assertTrue(bitmoji.isFinishing)
        assertEquals(Activity.RESULT_OK, shadowOf(bitmoji).resultCode)
        val url = shadowOf(bitmoji).resultIntent.getStringExtra(BitmojiActivity.KEY_URL)
        // The picker's result intent is handed to the launching activity by hand, with RESULT_OK.
        shadowOf(activity).receiveResult(started.intent, Activity.RESULT_OK, shadowOf(bitmoji).resultIntent)
        AppRun.settle()
        // The feature's state keeps the chosen URL as bitmojiDrawable.
        assertEquals(url, app.kodein.direct.instance<NewMessageFeature>().state.bitmojiDrawable)

        root.findViewById<View>(R.id.newmessage_button_close).performClick()
        AppRun.settle()
        assertTrue(AppRun.screen(activity) is InboxFragment)
        activity.findViewById<View>(R.id.home_button_new).performClick()
        AppRun.settle()
        assertTrue(AppRun.screen(activity) is NewMessageFragment)
        // The system back press also leads from the new-message screen back to the inbox.
        activity.onBackPressedDispatcher.onBackPressed()
        AppRun.settle()
        assertTrue(AppRun.screen(activity) is InboxFragment)
    }

    @Test
    fun postCreatesTheMessageAndSharesTheSticker() {
        // hasRated = true skips the rating gate, so the first share posts and the rating card is
        // hidden.
        preferences.hasRated = true
        val activity = openNewMessage("newmsg-post@example.com")
        val root = AppRun.screen(activity)!!.requireView()
        assertFalse(root.findViewById<View>(R.id.new_message_card_rating).isVisible)
        val button = root.findViewById<SnapchatButton>(R.id.new_message_button_sharesnapchat)
        val buttonWhileSending = mutableListOf<Pair<Boolean, Boolean>>()
        // Samples the button for each emitted state while isSending is true. Exactly one sample is
        // expected, with the button disabled and showing progress.
        Observable.wrap(app.kodein.direct.instance<NewMessageFeature>())
            .subscribe { if (it.isSending) buttonWhileSending += button.isEnabled to button.isProgressActive() }

        root.findViewById<EditText>(R.id.sticker_text_message).setText("Ask me anything")
        button.performClick()
        AppRun.settle()

        assertEquals(listOf(false to true), buttonWhileSending)
        // After sending, the button is enabled again with progress off and its share label back.
        assertTrue(button.isEnabled && !button.isProgressActive())
        assertEquals(app.getString(R.string.new_message_share), button.text.toString())
        val sent = SnapCreativeKitApi.getSent().single()
        // The attachment URL carries key=value pairs after #/?, split on &. The uid, message text
        // and message id are read from rUid, msg and mId.
        val link = sent.attachmentUrl.substringAfter("#/?").split("&").associate { it.substringBefore("=") to it.substringAfter("=") }
        val uid = FirebaseAuth.getInstance().currentUser!!.uid
        assertEquals(uid, link["rUid"])
        // msg is URL-encoded in the link, so it is decoded as UTF-8 before comparing.
        assertEquals("Ask me anything", URLDecoder.decode(link["msg"], "UTF-8"))
        val stored = FirebaseFirestore.getInstance().document("users/$uid/messages/${link["mId"]}").get().result.data!!
        assertEquals("Ask me anything", stored["title"])
        assertEquals("Service Account", stored["creatorName"])
        // The stored message keeps the device's current messaging token.
        assertEquals(FirebaseMessaging.getInstance().token.result, stored["token"])
        assertTrue(sent.snapSticker.file.length() > 0)
        // The shared sticker file is non-empty and placed 300 dp wide.
        assertEquals(300f, sent.snapSticker.widthDp)
    }

    @Test
    fun firstPostAsksForARatingAndTheNextOneSends() {
        val activity = openNewMessage("newmsg-gate@example.com")
        val screen = AppRun.screen(activity) as NewMessageFragment
        val root = screen.requireView()
        assertTrue(root.findViewById<View>(R.id.new_message_card_rating).isVisible)
        root.findViewById<EditText>(R.id.sticker_text_message).setText("First")

        // Without hasRated, the first share opens RateDialog instead of posting. Nothing is sent
        // and no message is stored.
        root.findViewById<View>(R.id.new_message_button_sharesnapchat).performClick()
        AppRun.settle()
        val dialog = screen.parentFragmentManager.fragments.filterIsInstance<RateDialog>().single()
        assertTrue(SnapCreativeKitApi.getSent().isEmpty())
        assertEquals(0, messageCount(FirebaseAuth.getInstance().currentUser!!.uid))

        dialog.requireView().findViewById<View>(R.id.dialog_rate_button_reject).performClick()
        AppRun.settle()
        assertTrue(screen.parentFragmentManager.fragments.none { it is RateDialog })
        // After the dialog is rejected, the next share goes through, giving one sent snap and one
        // stored message.
        root.findViewById<View>(R.id.new_message_button_sharesnapchat).performClick()
        AppRun.settle()
        assertEquals(1, SnapCreativeKitApi.getSent().size)
        assertEquals(1, messageCount(FirebaseAuth.getInstance().currentUser!!.uid))
    }

    @Test
    fun failedPostShowsTheErrorSnackbar() {
        preferences.hasRated = true
        val activity = openNewMessage("newmsg-fail@example.com")
        val root = AppRun.screen(activity)!!.requireView()
        // Signing out after the screen opened makes the post fail.
        FirebaseAuth.getInstance().signOut()

        root.findViewById<View>(R.id.new_message_button_sharesnapchat).performClick()
        AppRun.settle()

        val texts = activity.window.decorView.descendants().filterIsInstance<TextView>().map { it.text.toString() }
        assertTrue(app.getString(R.string.exception_new_message_message) in texts)
        assertTrue(SnapCreativeKitApi.getSent().isEmpty())
        val button = root.findViewById<SnapchatButton>(R.id.new_message_button_sharesnapchat)
        // After the failure the share button is usable again, with no progress shown.
        assertTrue(button.isEnabled && !button.isProgressActive())
    }

    @Test
    fun rateDialogRatesGivesFeedbackOrCloses() {
        val activity = openNewMessage("newmsg-rate@example.com")
        val screen = AppRun.screen(activity) as NewMessageFragment
        val rate = screen.requireView().findViewById<View>(R.id.new_message_button_rate)

        val dialog = openRateDialog(screen, rate)
        val ok = dialog.requireView().findViewById<View>(R.id.dialog_rate_button_ok)
        // ok stays disabled until a rating is set.
        assertFalse(ok.isEnabled)
        dialog.requireView().findViewById<RatingBar>(R.id.ratingBar).rating = 5f
        AppRun.settle()
        assertTrue(ok.isEnabled)
        ok.performClick()
        AppRun.settle()
        // A rating of 5 shows the positive toast, opens the store page with ACTION_VIEW and marks
        // hasRated.
        assertEquals(app.getString(R.string.rating_positive_promt), ShadowToast.getTextOfLatestToast())
        val store = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, store.action)
        assertEquals("http://play.google.com/store/apps/details?id=com.cylerel.snapreply", store.dataString)
        assertTrue(preferences.hasRated)
        assertFalse(dialog.isAdded)

        val second = openRateDialog(screen, rate)
        // A rating of 3 shows the negative toast and starts no activity.
        second.requireView().findViewById<RatingBar>(R.id.ratingBar).rating = 3f
        AppRun.settle()
        second.requireView().findViewById<View>(R.id.dialog_rate_button_ok).performClick()
        AppRun.settle()
        assertEquals(app.getString(R.string.dialog_rating_negative), ShadowToast.getTextOfLatestToast())
        assertNull(shadowOf(activity).nextStartedActivity)
        assertFalse(second.isAdded)

        val third = openRateDialog(screen, rate)
        third.requireView().findViewById<View>(R.id.dialog_rate_button_reject).performClick()
        AppRun.settle()
        assertFalse(third.isAdded)
        // Only the two ok presses showed toasts; rejecting shows none.
        assertEquals(2, ShadowToast.shownToastCount())
    }

    private fun openRateDialog(screen: NewMessageFragment, rate: View): RateDialog {
        rate.performClick()
        AppRun.settle()
        // single fails unless exactly one RateDialog is open after the click.
        return screen.parentFragmentManager.fragments.filterIsInstance<RateDialog>().single()
    }

    private fun messageCount(uid: String): Int {
        // Stays -1 if no snapshot arrives during the settle, which tells a missing result apart
        // from zero messages.
        var count = -1
        val registration = FirebaseFirestore.getInstance().collection("users/$uid/messages")
            .addSnapshotListener(MetadataChanges.EXCLUDE, object : EventListener<QuerySnapshot> {
                override fun onEvent(value: QuerySnapshot?, error: FirebaseFirestoreException?) {
                    // value!! relies on the listener being called without an error.
                    count = value!!.count()
                }
            })
        AppRun.settle(1)
        // The listener is removed so it does not keep firing after the count is taken.
        registration.remove()
        return count
    }

    /**
     * Signs in, launches on the inbox, then taps new. The asserts fail early if either screen is
     * not the expected one.
     */
    private fun openNewMessage(email: String): BlankLauncherActivity {
        FirebaseAuth.getInstance().signInWithEmailAndPassword(email, "secret")
        val activity = AppRun.launch()
        assertTrue(AppRun.screen(activity) is InboxFragment)
        activity.findViewById<View>(R.id.home_button_new).performClick()
        AppRun.settle()
        assertTrue(AppRun.screen(activity) is NewMessageFragment)
        return activity
    }

    /**
     * Includes the view itself, then its children depth-first in pre-order.
     */
    private fun View.descendants(): List<View> =
        listOf(this) + ((this as? ViewGroup)?.let { group -> (0 until group.childCount).flatMap { group.getChildAt(it).descendants() } } ?: emptyList())
}
