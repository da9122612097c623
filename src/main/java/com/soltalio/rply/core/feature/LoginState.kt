/*
 * State carrying a single flag for whether a login is running.
 */
package com.soltalio.rply.core.feature

import androidx.annotation.Keep

@Keep
data class LoginState(
    val isLoggingIn: Boolean
)
