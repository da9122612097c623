/*
 * Report screen state: in-flight flag, e-mail opt-in, and each input's validity.
 */
package com.soltalio.rply.core.feature

import androidx.annotation.Keep

@Keep
data class ReportState(
    val sending: Boolean,
    val emailEnabled: Boolean,
    val reasonInputValid: Boolean,
    val emailInputValid: Boolean
)
