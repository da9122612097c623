/*
 * Models the three login state changes, each also implementing one of the Loading, Failure or
 * SuccessStateless types from core2.
 */
package com.soltalio.rply.core.feature

import androidx.annotation.Keep
import com.cylerel.core2.model.Failure
import com.cylerel.core2.model.Loading
import com.cylerel.core2.model.SuccessStateless

@Keep
sealed class LoginEffect {
    object LoggingIn : LoginEffect(), Loading
    data class LoginFailure(val cause: Throwable, val message: String) : LoginEffect(), Failure
    object LoginSuccess : LoginEffect(), SuccessStateless
}
