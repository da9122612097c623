package com.soltalio.rply.core.feature

import androidx.annotation.Keep

@Keep
data class MenuFeatureState(
    val isLoggingIn: Boolean,
    val uid: String?
)
