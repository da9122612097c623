/*
 * Login inputs: redirect an existing session, or request login with a Context.
 */
package com.soltalio.rply.core.feature

import android.content.Context
import androidx.annotation.Keep

@Keep
sealed class LoginWish {
    object AlreadyLoggedInRedirect: LoginWish()
    data class RequestLogin(val context: Context): LoginWish()
}
