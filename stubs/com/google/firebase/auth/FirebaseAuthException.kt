// Stand-in for Firebase Auth's FirebaseAuthException (Firebase Auth is not served here): a refused
// sign-in.
package com.google.firebase.auth

import com.google.firebase.FirebaseException

open class FirebaseAuthException(detailMessage: String) : FirebaseException(detailMessage)
