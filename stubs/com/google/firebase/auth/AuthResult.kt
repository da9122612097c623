// Stand-in for Firebase Auth's AuthResult (Firebase Auth is not served here): the result of a
// successful sign-in with the FirebaseAuth stand-in; the user it signed in is currentUser.
package com.google.firebase.auth

class AuthResult internal constructor()
