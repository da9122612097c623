/*
 * Checks the inbox's menu sheet and the premium purchase flow end to end under Robolectric. The
 * menu test uses the sheet's rows: it copies the user id, opens the privacy policy only once an
 * app can handle it, launches the licences screen with the field list held in kodein, and signs
 * out. Other tests put a failing LocalRepository into RplyApp's kodein, sign a second account in
 * after sign-out, and drive PurchaseDialog from a blurred row and from the offer button. Dialogs
 * are found in the inbox's parent fragment manager by their class-name tag. Rows and counts are
 * read from the Epoxy views and models, and signOut clears both sessions after each test.
 */
package com.soltalio.rply.ui.screen

import android.content.ClipboardManager
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.Uri
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import com.airbnb.epoxy.EpoxyControllerAdapter
import com.airbnb.epoxy.EpoxyRecyclerView
import com.android.billingclient.api.BillingClient
import com.cylerel.snapreply.R
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.firestore.FirebaseFirestore
import com.mikepenz.aboutlibraries.LibsBuilder
import androidx.recyclerview.widget.RecyclerView
import com.mikepenz.aboutlibraries.ui.LibsActivity
import com.mikepenz.aboutlibraries.ui.LibsSupportFragment
import com.selbevia.rply.app.RplyApp
import com.snapchat.kit.sdk.SnapLogin
import com.soltalio.rply.AppRun
import com.soltalio.rply.core.definitions.BillingService
import com.soltalio.rply.core.definitions.LocalRepository
import com.soltalio.rply.core.impl.MessageImpl
import com.soltalio.rply.core.model.ReplyImpl
import com.soltalio.rply.data.repository.LocalRepositoryImpl
import com.soltalio.rply.ui.modelview.BlurredItemModelView
import com.soltalio.rply.ui.modelview.BlurredItemModelViewModel_
import com.soltalio.rply.ui.modelview.ReplyItemModelView
import com.soltalio.rply.ui.modelview.ReplyItemModelViewModel_
import com.soltalio.rply.ui.view.DeleteMessageDialog
import io.paperdb.Paper
import java.lang.reflect.Field
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.kodein.di.direct
import org.kodein.di.generic.bind
import org.kodein.di.generic.instance
import org.kodein.di.generic.singleton
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class MenuPurchaseTest {
    /**
     * A getter, so each access reads the current test's application.
     */
    private val context get() = RuntimeEnvironment.getApplication()

    @After
    fun signOut() {
        FirebaseAuth.getInstance().signOut()
        SnapLogin.getAuthTokenManager(context).clearToken()
    }

    @Test
    fun menuOpensFromInboxAndItsRowsWork() {
        SnapLogin.setUser(context, "CAESI/menu+snap", "Menu Tester")
        // Starting the token grant at once leaves the Snapchat user logged in, so launch opens the
        // inbox directly.
        SnapLogin.getAuthTokenManager(context).startTokenGrant()
        val activity = AppRun.launch()
        val inbox = AppRun.screen(activity) as InboxFragment

        // Both the avatar and the title open the menu sheet. Each sheet is dismissed so the
        // settings button can then open a fresh one.
        for (id in listOf(R.id.home_image_avatar, R.id.home_title)) {
            activity.findViewById<View>(id).performClick()
            AppRun.settle()
            menu(inbox).dismiss()
            AppRun.settle()
        }
        activity.findViewById<View>(R.id.home_button_settings).performClick()
        AppRun.settle()
        val sheet = menu(inbox)
        // The version and UID rows follow the three action rows. The UID shows the id set above
        // with its slash and plus left out.
        assertEquals(listOf("Privacy policy", "Licences", "Sign out", "V1.2.12-release (28) ", "UID: CAESImenusnap"), rows(sheet).map { it.text.toString() })

        row(sheet, "UID: CAESImenusnap").performClick()
        val clipboard = context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        assertEquals("CAESImenusnap", clipboard.primaryClip!!.getItemAt(0).text)
        assertEquals("Copied to clipboard", ShadowToast.getTextOfLatestToast())

        // No app can show the policy: nothing starts. Once a browser is installed, it opens the link.
        row(sheet, "Privacy policy").performClick()
        // No activity handles an https ACTION_VIEW yet, so the click starts nothing and does not
        // crash.
        assertNull(shadowOf(context).nextStartedActivity)
        val browser = ComponentName("org.example.browser", "org.example.browser.Browser")
        // A browser activity is registered with an ACTION_VIEW filter for https and is marked
        // exported, so the package manager resolves the policy intent to it.
        shadowOf(context.packageManager).addActivityIfNotPresent(browser)
        shadowOf(context.packageManager).addIntentFilterForActivity(browser, IntentFilter(Intent.ACTION_VIEW).apply {
            addCategory(Intent.CATEGORY_DEFAULT)
            addDataScheme("https")
        })
        shadowOf(context.packageManager).getInternalMutablePackageInfo(browser.packageName).activities.single().exported = true
        row(sheet, "Privacy policy").performClick()
        val policy = shadowOf(context).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, policy.action)
        assertEquals(Uri.parse("https://www.example.com/rply/privacy"), policy.data)

        row(sheet, "Licences").performClick()
        val licences = shadowOf(context).nextStartedActivity
        // The licences intent must resolve to an activity the package manager knows.
        assertNotNull(context.packageManager.resolveActivity(licences, 0))
        val fields = (context as RplyApp).kodein.direct.instance<Array<Field>>(tag = "fields")
        // The LibsBuilder passed as the data extra must carry the names of the fields kodein holds
        // under the fields tag, in the same order.
        assertEquals(fields.map { it.name }, licences.getSerializableExtra("data", LibsBuilder::class.java)!!.fields.toList())
        val libs = Robolectric.buildActivity(LibsActivity::class.java, licences).setup().get()
        assertTrue(libs.supportFragmentManager.fragments.single() is LibsSupportFragment)
        AppRun.settle()
        val shown = libs.findViewById<RecyclerView>(com.mikepenz.aboutlibraries.R.id.cardListView).adapter!!.itemCount
        // At least one list row is expected for each field whose name begins with define_plu_. The
        // message shows the actual count on failure.
        assertTrue("$shown rows", shown >= fields.count { it.name.startsWith("define_plu_") })

        // An avatar is cached right before sign-out, so the last assertion can check that sign-out
        // empties the cache.
        Paper.book().write("KEY_AVATAR_IMAGE_URL", "https://cached.example/avatar.png")
        row(sheet, "Sign out").performClick()
        AppRun.settle()
        assertFalse(sheet.isAdded)
        assertTrue(AppRun.screen(activity) is LoginFragment)
        assertFalse(SnapLogin.isUserLoggedIn(context))
        assertNull(FirebaseAuth.getInstance().currentUser)
        assertNull(Paper.book().read<String>("KEY_AVATAR_IMAGE_URL", null))
    }

    @Test
    fun failedSignOutShowsToastAndStaysSignedIn() {
        // Nothing the stand-ins do makes sign-out fail: RplyApp's mutable kodein takes a local
        // repository whose cache cannot be cleared.
        (context as RplyApp).kodein.addConfig {
            // overrides = true replaces the registered LocalRepository binding. Every member
            // except clearCache delegates to the normal implementation.
            bind<LocalRepository>(overrides = true) with singleton {
                object : LocalRepository by LocalRepositoryImpl(instance()) {
                    /**
                     * Because clearCache throws, sign-out stops and the exception message ends up
                     * in the toast text.
                     */
                    override fun clearCache() = throw IllegalStateException("cache locked")
                }
            }
        }
        FirebaseAuth.getInstance().signInWithEmailAndPassword("menu-fail@example.com", "secret")
        val activity = AppRun.launch()
        val inbox = AppRun.screen(activity) as InboxFragment
        activity.findViewById<View>(R.id.home_button_settings).performClick()
        AppRun.settle()
        val sheet = menu(inbox)

        row(sheet, "Sign out").performClick()
        AppRun.settle()
        assertEquals("Could not sign out: cache locked", ShadowToast.getTextOfLatestToast())
        // A failed sign-out keeps the sheet open, the inbox shown and the Firebase user signed in.
        assertTrue(sheet.isAdded)
        assertTrue(AppRun.screen(activity) is InboxFragment)
        assertNotNull(FirebaseAuth.getInstance().currentUser)
    }

    @Test
    fun signInAfterSignOutShowsTheNewAccountsInboxAndDeletesInItsMessageOnly() {
        val store = FirebaseFirestore.getInstance()
        // The first account's message m1 holds seven replies, and its uid is kept to prove that
        // the later delete leaves that copy untouched.
        val activity = inboxWithSevenReplies("relogin-first@example.com")
        val first = FirebaseAuth.getInstance().currentUser!!.uid
        // The second account's message is stored under the same id m1, so a delete applied to the
        // wrong account would show in the counts.
        store.document("users/CAESIrelogin/messages/m1").set(MessageImpl(title = "Second's question",
            replies = mutableListOf(ReplyImpl("For second", 2_000L, "a"), ReplyImpl("Also for second", 1_000L, "b"))))
        activity.findViewById<View>(R.id.home_button_settings).performClick()
        AppRun.settle()
        row(menu(AppRun.screen(activity)!!), "Sign out").performClick()
        AppRun.settle()

        SnapLogin.setUser(context, "CAESI/relogin", "Second User")
        activity.findViewById<View>(R.id.login_button).performClick()
        AppRun.settle()
        val inbox = AppRun.screen(activity) as InboxFragment
        assertEquals("Second User", activity.findViewById<TextView>(R.id.home_title).text.toString())
        val recycler = activity.findViewById<EpoxyRecyclerView>(R.id.home_recycler)
        val replies = (0 until recycler.childCount).map { recycler.getChildAt(it) }.filterIsInstance<ReplyItemModelView>()
        // Replies are listed with the later timestamp first, so 2000 comes before 1000.
        assertEquals(listOf("For second", "Also for second"), replies.map { it.replyView.text.toString() })
        activity.findViewById<View>(R.id.home_button_settings).performClick()
        AppRun.settle()
        // Position 4 is the fifth and last row. Scrolling there makes the UID row an attached
        // child that rows can read.
        menu(inbox).requireView().findViewById<EpoxyRecyclerView>(R.id.dialog_menu_epoxy).scrollToPosition(4)
        AppRun.settle()
        assertEquals("UID: CAESIrelogin", rows(menu(inbox)).last().text.toString())
        menu(inbox).dismiss()

        replies.first().deleteButton.performClick()
        AppRun.settle()
        (inbox.parentFragmentManager.findFragmentByTag(DeleteMessageDialog::class.java.name) as DeleteMessageDialog)
            .requireView().findViewById<View>(R.id.dialog_delete_confirm).performClick()
        AppRun.settle()
        fun stored(uid: String) = store.document("users/$uid/messages/m1").get().result.toObject(MessageImpl::class.java)!!.replies.size
        // The second account's m1 drops from 2 replies to 1, while the first account's copy keeps
        // all 7.
        assertEquals(listOf(1, 7), listOf(stored("CAESIrelogin"), stored(first)))
    }

    @Test
    fun unpaidPurchaseFromBlurredRowFailsAndKeepsRepliesHidden() {
        val activity = inboxWithSevenReplies("premium-fail@example.com")
        val inbox = AppRun.screen(activity) as InboxFragment
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.home_button_present).visibility)
        // For a non-premium user the 7 replies show as 5 reply rows plus 1 blurred row.
        assertEquals(listOf(5, 1), feedCounts(activity))

        val recycler = activity.findViewById<EpoxyRecyclerView>(R.id.home_recycler)
        // Position 5 is the blurred row after the five replies, and scrolling makes it a laid-out
        // child.
        recycler.scrollToPosition(5)
        AppRun.settle()
        // Every Unlock tap starts a purchase of its own, also after a failed one was dismissed.
        repeat(2) {
            (0 until recycler.childCount).map { recycler.getChildAt(it) }.filterIsInstance<BlurredItemModelView>().single()
                .unlockButton.performClick()
            AppRun.settle()
            val dialog = purchaseDialog(inbox)
            val buy = dialog.requireView().findViewById<View>(R.id.purchase_button)
            buy.performClick()
            AppRun.settle()

            // With no purchase recorded, the billing call fails with an Unknown billing exception.
            // The dialog shows it in a snackbar and keeps the buy button usable.
            assertEquals("Purchase failed: com.soltalio.cloud.billing.BillingException: Unknown", snackbarText(dialog))
            assertTrue(buy.isEnabled)
            dialog.requireView().findViewById<View>(R.id.purchase_dismiss).performClick()
            AppRun.settle()
            assertFalse(dialog.isAdded)
        }
        // After two failed attempts the user is still not premium, and the offer button and hidden
        // rows are unchanged.
        assertFalse(premium())
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.home_button_present).visibility)
        assertEquals(listOf(5, 1), feedCounts(activity))
    }

    @Test
    fun recordedPurchaseFromOfferButtonMakesUserPremium() {
        val activity = inboxWithSevenReplies("premium-buy@example.com")
        val inbox = AppRun.screen(activity) as InboxFragment
        activity.findViewById<View>(R.id.home_button_present).performClick()
        AppRun.settle()
        val dialog = purchaseDialog(inbox)
        val buy = dialog.requireView().findViewById<View>(R.id.purchase_button)
        // Start only the purchase coroutine (posted by the click to an idle main looper), let it
        // launch the billing flow, then buy while the flow is open.
        shadowOf(Looper.getMainLooper()).idle()
        buy.performClick()
        shadowOf(Looper.getMainLooper()).runOneTask()
        // The wait lets the launched billing flow get under way before the test purchase is
        // recorded for it.
        Thread.sleep(500)
        // Records a purchase of premium.single, which completes the open flow.
        BillingClient.recordTestPurchase(context, "premium.single")
        AppRun.settle(5)

        assertEquals("Purchase successful", snackbarText(dialog))
        // The buy button stays disabled after success. Settling again lets the dialog close on its
        // own.
        assertFalse(buy.isEnabled)
        AppRun.settle()
        assertFalse(dialog.isAdded)
        assertTrue(premium())
        assertEquals(View.GONE, activity.findViewById<View>(R.id.home_button_present).visibility)
        // A premium user's title gets a suffix character appended to the display name.
        assertEquals("Service Account\uD83D\uDC51", activity.findViewById<TextView>(R.id.home_title).text.toString())
        // Premium shows all 7 replies and no blurred row.
        assertEquals(listOf(7, 0), feedCounts(activity))
    }

    /**
     * Signs in with email, stores message m1 with seven replies whose timestamps run from 1000 to
     * 7000 ms, and launches the app, returning the activity.
     */
    private fun inboxWithSevenReplies(email: String) = run {
        FirebaseAuth.getInstance().signInWithEmailAndPassword(email, "secret")
        val uid = FirebaseAuth.getInstance().currentUser!!.uid
        val replies = (1..7).map { ReplyImpl("Reply $it", 1_000L * it, "sender$it") }.toMutableList()
        FirebaseFirestore.getInstance().document("users/$uid/messages/m1")
            .set(MessageImpl(title = "Ask me anything", replies = replies))
        AppRun.launch()
    }

    /**
     * The cast fails if no sheet with that tag is in the fragment manager.
     */
    private fun menu(inbox: Fragment) =
        inbox.parentFragmentManager.findFragmentByTag(MenuBottomSheetDialog::class.java.name) as MenuBottomSheetDialog

    /**
     * Only rows attached as children are returned, so rows scrolled out of view are missing.
     */
    private fun rows(sheet: MenuBottomSheetDialog): List<TextView> {
        val list = sheet.requireView().findViewById<EpoxyRecyclerView>(R.id.dialog_menu_epoxy)
        return (0 until list.childCount).map { list.getChildAt(it) as TextView }
    }

    /**
     * single throws unless exactly one attached row has this text.
     */
    private fun row(sheet: MenuBottomSheetDialog, text: String) = rows(sheet).single { it.text.toString() == text }

    private fun purchaseDialog(inbox: Fragment) =
        inbox.parentFragmentManager.findFragmentByTag(PurchaseDialog::class.java.name) as PurchaseDialog

    /**
     * Searches the dialog window's own view tree for the Material snackbar text view. It returns
     * null when no snackbar is showing.
     */
    private fun snackbarText(dialog: DialogFragment): String? {
        fun find(view: View): TextView? = when {
            view.id == com.google.android.material.R.id.snackbar_text -> view as TextView
            view is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { find(view.getChildAt(it)) }
            else -> null
        }
        // The dialog must be showing: dialog and window are asserted non-null.
        return find(dialog.dialog!!.window!!.decorView)?.text?.toString()
    }

    /** Reply rows and blurred rows the inbox's list holds. */
    private fun feedCounts(activity: android.app.Activity): List<Int> {
        // Counts come from the adapter's current models and not from the views, so rows off screen
        // are counted too.
        val models = (activity.findViewById<EpoxyRecyclerView>(R.id.home_recycler).adapter as EpoxyControllerAdapter).copyOfModels
        return listOf(models.count { it is ReplyItemModelViewModel_ }, models.count { it is BlurredItemModelViewModel_ })
    }

    /**
     * blockingFirst waits for the first premium status the billing service emits.
     */
    private fun premium() =
        (context as RplyApp).kodein.direct.instance<BillingService>().observePremiumStatus().blockingFirst()
}
