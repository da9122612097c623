/*
 * Immutable menu state pairing a logging-out flag with an optional uid.
 */
package com.soltalio.rply.core.feature

import androidx.annotation.Keep

@Keep
data class MenuFeatureState(
    val isLoggingOut: Boolean,
    val uid: String?
)
