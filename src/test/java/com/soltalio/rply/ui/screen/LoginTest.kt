/*
 * Drives the login screens under Robolectric and checks where each sign-in path lands: a signed-in
 * user is redirected to the inbox, a Snapchat login shows its in-progress button, clears the cache
 * and creates a user document, a refused Snapchat grant shows a failure, and the service-account
 * email form is tried with and without a password. Each test starts the app through AppRun.launch
 * and acts on views by id. It then pumps the main looper with runUntil or AppRun.settle until the
 * expected screen or view state appears. signedOut runs before every test, and reset runs it again
 * afterwards after turning token-grant failure back off, so Firebase and Snapchat sessions never
 * carry from one test to the next.
 */
package com.soltalio.rply.ui.screen

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.navigation.fragment.NavHostFragment
import com.cylerel.snapreply.R
import com.google.android.material.textfield.TextInputLayout
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.firestore.FirebaseFirestore
import com.snapchat.kit.sdk.SnapLogin
import com.snapchat.kit.sdk.core.controller.LoginStateController
import com.soltalio.rply.AppRun
import com.soltalio.rply.ui.ui.SnapchatButton
import io.paperdb.Paper
import java.time.Duration
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog

@RunWith(RobolectricTestRunner::class)
class LoginTest {
    /**
     * A getter, not a stored value, so each access reads the application Robolectric set up for
     * the current test.
     */
    private val context get() = RuntimeEnvironment.getApplication()

    @Before
    fun signedOut() {
        // Both sessions are cleared because a signed-in Firebase user makes launch open the inbox
        // instead of the login screen, as the first test shows.
        FirebaseAuth.getInstance().signOut()
        SnapLogin.getAuthTokenManager(context).clearToken()
    }

    @After
    fun reset() {
        // The failure switch set in refusedSnapchatLoginShowsFailureAndStaysOnLogin is turned off
        // so later tests get working grants.
        SnapLogin.setTokenGrantFails(context, false)
        signedOut()
    }

    @Test
    fun loginScreenRedirectsAnAlreadySignedInUserToInbox() {
        FirebaseAuth.getInstance().signInWithEmailAndPassword("bootstrap@example.com", "secret")
        val activity = AppRun.launch()
        val firstInbox = AppRun.screen(activity)!!
        assertTrue(firstInbox is InboxFragment)

        // The login screen coming back while signed in (as a restored back stack brings it): the
        // LoginFeature made for it redirects from its bootstrapper, with no login requested.
        NavHostFragment.findNavController(firstInbox).navigate(R.id.loginFragment)
        // The loop waits for an inbox that is a different instance from firstInbox. Otherwise it
        // would stop at once on the inbox already showing.
        runUntil { AppRun.screen(activity).let { it is InboxFragment && it !== firstInbox } }
        assertTrue(AppRun.screen(activity) is InboxFragment)
        // The log line under tag QLD shows the new inbox came from the redirect event and not from
        // some other navigation.
        assertTrue(ShadowLog.getLogsForTag("QLD").any { it.msg == "received redirect event" })
    }

    @Test
    fun snapchatLoginClearsCacheCreatesUserAndOpensInbox() {
        SnapLogin.setUser(context, "CAESI/login+snap", "Login Tester")
        // This avatar URL is cached before login, and the test later expects it gone, which shows
        // that login clears the Paper cache.
        Paper.book().write("KEY_AVATAR_IMAGE_URL", "https://old.example/avatar.png")
        val activity = AppRun.launch()
        assertTrue(AppRun.screen(activity) is LoginFragment)
        val button = activity.findViewById<SnapchatButton>(R.id.login_button)
        assertEquals("Continue with Snapchat", button.text.toString())

        // The user is in Snapchat approving the login until the test lets the grant go on.
        val approved = CountDownLatch(1)
        // onLoginSucceeded blocks on the latch for up to 10 seconds. This holds the login in its
        // pending state, so the Signing in label and the disabled button can be checked.
        val inSnapchat = object : LoginStateController.OnLoginStateChangedListener {
            override fun onLoginSucceeded() {
                approved.await(10, TimeUnit.SECONDS)
            }
            override fun onLoginFailed() {}
            override fun onLogout() {}
        }
        SnapLogin.getLoginStateController(context).addOnLoginStateChangedListener(inSnapchat)
        button.performClick()
        AppRun.settle()
        assertEquals("Signing in…", button.text.toString().trim())
        assertFalse(button.isEnabled)

        // Releasing the latch lets onLoginSucceeded return and the grant finish.
        approved.countDown()
        runUntil { AppRun.screen(activity) is InboxFragment }
        // The listener is removed so the blocking callback does not stay on the shared login state
        // controller.
        SnapLogin.getLoginStateController(context).removeOnLoginStateChangedListener(inSnapchat)
        assertTrue(AppRun.screen(activity) is InboxFragment)
        assertNull(Paper.book().read<String>("KEY_AVATAR_IMAGE_URL", null))
        // The user id CAESI/login+snap is expected under users/CAESIloginsnap, with its slash and
        // plus left out. The get is asynchronous, so settling once lets its task complete before
        // result is read.
        val user = FirebaseFirestore.getInstance().document("users/CAESIloginsnap").get()
        AppRun.settle(1)
        assertTrue(user.result.exists())
    }

    @Test
    fun refusedSnapchatLoginShowsFailureAndStaysOnLogin() {
        // Every token grant now fails, so the click ends in the failure text, and the app stays on
        // the login screen.
        SnapLogin.setTokenGrantFails(context, true)
        val activity = AppRun.launch()
        activity.findViewById<SnapchatButton>(R.id.login_button).performClick()
        runUntil { "Login failed: Login failed" in textsIn(activity.window.decorView) }

        assertTrue("Login failed: Login failed" in textsIn(activity.window.decorView))
        assertTrue(AppRun.screen(activity) is LoginFragment)
        assertFalse(SnapLogin.isUserLoggedIn(context))
    }

    @Test
    fun serviceAccountLoginSignsInAndOpensInbox() {
        val activity = AppRun.launch()
        activity.findViewById<View>(R.id.login_service_button).performClick()
        AppRun.settle()
        assertTrue(AppRun.screen(activity) is ServiceAccountLoginFragment)

        val email = activity.findViewById<TextInputLayout>(R.id.service_login_email)
        val password = activity.findViewById<TextInputLayout>(R.id.service_login_password)
        val button = activity.findViewById<View>(R.id.service_login_button)
        email.editText!!.setText("service@example.com")
        password.editText!!.setText("secret")
        // A set of sampled states: true in it means at least one step saw the email field, the
        // password field and the button all disabled at once.
        val disabled = mutableSetOf<Boolean>()
        button.performClick()
        // eachStep samples the enabled states before every looper step, catching the short window
        // while sign-in runs.
        runUntil({ AppRun.screen(activity) is InboxFragment }) {
            disabled += !email.isEnabled && !password.isEnabled && !button.isEnabled
        }

        assertTrue("fields and button disabled while signing in", true in disabled)
        assertTrue(AppRun.screen(activity) is InboxFragment)
        assertNotNull(FirebaseAuth.getInstance().currentUser)
    }

    @Test
    fun serviceAccountLoginWithEmptyPasswordShowsErrorAndKeepsFields() {
        val activity = AppRun.launch()
        activity.findViewById<View>(R.id.login_service_button).performClick()
        AppRun.settle()

        val email = activity.findViewById<TextInputLayout>(R.id.service_login_email)
        email.editText!!.setText("service@example.com")
        activity.findViewById<View>(R.id.service_login_button).performClick()
        val error = activity.findViewById<TextView>(R.id.service_login_error)
        runUntil { error.visibility == View.VISIBLE }

        // With the password blank, the error text carries the message of the sign-in call's
        // exception. The typed email and the enabled field must survive.
        assertEquals("Something went wrong: Given String is empty or null", error.text.toString())
        assertTrue(AppRun.screen(activity) is ServiceAccountLoginFragment)
        assertEquals("service@example.com", email.editText!!.text.toString())
        assertTrue(email.isEnabled)
        assertNull(FirebaseAuth.getInstance().currentUser)
    }

    /** Runs the main looper a task at a time, the app's threads getting a moment between, until done. */
    private fun runUntil(done: () -> Boolean, eachStep: () -> Unit) {
        val looper = shadowOf(Looper.getMainLooper())
        // The loop runs at most 2000 steps. If done never turns true it simply ends, and the
        // caller's next assertion reports the failure.
        repeat(2000) {
            if (done()) return
            eachStep()
            // An idle looper has its clock moved on 100 ms so delayed tasks fire; otherwise
            // exactly one queued task runs.
            if (looper.isIdle) looper.idleFor(Duration.ofMillis(100)) else looper.runOneTask()
            // The short sleep gives the app's other threads time to post their results back to the
            // main looper.
            Thread.sleep(5)
        }
    }

    /**
     * An overload that takes no per-step action.
     */
    private fun runUntil(done: () -> Boolean) = runUntil(done) {}

    /**
     * Collects the text of every TextView in the tree, depth-first, so a message can be found
     * wherever on screen it is shown.
     */
    private fun textsIn(view: View): List<String> = when (view) {
        is TextView -> listOf(view.text.toString())
        is ViewGroup -> (0 until view.childCount).flatMap { textsIn(view.getChildAt(it)) }
        else -> emptyList()
    }
}
