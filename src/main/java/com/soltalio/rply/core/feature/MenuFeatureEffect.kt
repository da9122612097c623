/*
 * Effects from the menu actor: logout progress, success or failure with cause, and a loaded,
 * possibly null uid.
 */
package com.soltalio.rply.core.feature

import androidx.annotation.Keep

@Keep
sealed class MenuFeatureEffect {
    object LogoutInProcess : MenuFeatureEffect()
    object LogoutSuccess : MenuFeatureEffect()
    data class LogoutFailure(val cause: Throwable) : MenuFeatureEffect()

    data class UidLoaded(val uid: String?) : MenuFeatureEffect()
}
