/*
 * One-off login events: redirect, or failure with message and cause.
 */
package com.soltalio.rply.core.feature

import androidx.annotation.Keep

@Keep
sealed class LoginNews {
    object Redirect : LoginNews()
    data class LoginFailed(val message: String, val t: Throwable) : LoginNews()
}
