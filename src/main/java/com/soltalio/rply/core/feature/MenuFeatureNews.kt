/*
 * One-off menu events: logout succeeded, or failed with a message.
 */
package com.soltalio.rply.core.feature

import androidx.annotation.Keep

@Keep
sealed class MenuFeatureNews {
    object LogoutSuccess: MenuFeatureNews()
    data class LogoutFailure(val msg: String) : MenuFeatureNews()
}
