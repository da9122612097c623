// Stand-in for Firebase Auth's FirebaseAuthException (Firebase Auth is not served here): a refused
// sign-in, with Firebase's error code (for example ERROR_INVALID_EMAIL).
package com.google.firebase.auth

import com.google.firebase.FirebaseException

open class FirebaseAuthException(val errorCode: String, detailMessage: String) : FirebaseException(detailMessage)
