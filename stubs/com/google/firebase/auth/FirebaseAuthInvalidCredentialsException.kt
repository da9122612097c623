// Stand-in for Firebase Auth's FirebaseAuthInvalidCredentialsException (Firebase Auth is not served
// here): what the FirebaseAuth stand-in fails a sign-in with when the address is malformed.
package com.google.firebase.auth

class FirebaseAuthInvalidCredentialsException(detailMessage: String) : FirebaseAuthException(detailMessage)
