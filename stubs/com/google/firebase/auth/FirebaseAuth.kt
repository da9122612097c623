// Stand-in for Firebase Auth's FirebaseAuth (Firebase Auth is not served here; a plain sign-in
// stand-in). One shared instance, kept in memory. signInWithEmailAndPassword throws
// IllegalArgumentException for an empty address or password, as Firebase does; a malformed address
// gives a failed Task (FirebaseAuthInvalidCredentialsException); any other
// address signs in at once a user whose uid is derived from the address (the same address always
// gives the same uid). signOut() forgets the user.
package com.google.firebase.auth

import android.util.Base64
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import java.security.MessageDigest
import java.util.Locale

class FirebaseAuth private constructor() {

    @Volatile
    var currentUser: FirebaseUser? = null
        private set

    fun signInWithEmailAndPassword(email: String, password: String): Task<AuthResult> {
        require(email.isNotEmpty() && password.isNotEmpty()) { "Given String is empty or null" }
        val address = email.trim().lowercase(Locale.ROOT)
        if (!EMAIL.matches(address)) {
            return Tasks.forException(
                FirebaseAuthInvalidCredentialsException("The email address is badly formatted.")
            )
        }
        val digest = MessageDigest.getInstance("SHA-256").digest(address.toByteArray(Charsets.UTF_8))
        val uid = Base64.encodeToString(digest, Base64.URL_SAFE or Base64.NO_PADDING or Base64.NO_WRAP).take(28)
        val user = FirebaseUser(uid)
        currentUser = user
        return Tasks.forResult(AuthResult())
    }

    fun signOut() {
        currentUser = null
    }

    companion object {
        private val EMAIL = Regex("^[^@\\s]+@[^@\\s]+\\.[^@\\s]+$")
        private val shared by lazy { FirebaseAuth() }

        @JvmStatic
        fun getInstance(): FirebaseAuth = shared
    }
}
