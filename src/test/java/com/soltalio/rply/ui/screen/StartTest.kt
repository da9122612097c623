/*
 * Launches the app twice and checks which screen shows: LoginFragment while FirebaseAuth has no
 * user, InboxFragment after a sign-in.
 */
package com.soltalio.rply.ui.screen

import com.google.firebase.auth.FirebaseAuth
import com.soltalio.rply.AppRun
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class StartTest {
    @Test
    fun signedOutUserLandsOnLoginAndSignedInUserOnInbox() {
        // Signing out first keeps any user left signed in earlier from deciding the first launch.
        FirebaseAuth.getInstance().signOut()
        assertTrue(AppRun.screen(AppRun.launch()) is LoginFragment)

        FirebaseAuth.getInstance().signInWithEmailAndPassword("start@example.com", "secret")
        assertTrue(AppRun.screen(AppRun.launch()) is InboxFragment)
        FirebaseAuth.getInstance().signOut()
    }
}
