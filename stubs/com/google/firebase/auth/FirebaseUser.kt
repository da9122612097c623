// Stand-in for Firebase Auth's FirebaseUser (Firebase Auth is not served here): the signed-in user
// of the FirebaseAuth stand-in, known by its uid.
package com.google.firebase.auth

class FirebaseUser internal constructor(val uid: String)
