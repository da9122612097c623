/*
 * Rating dialog state: the chosen star count and whether submitting is allowed.
 */
package com.soltalio.rply.core.feature

import androidx.annotation.Keep

@Keep
data class RatingFeatureState(
    val rating: Int,
    val submitButtonEnabled: Boolean
)
