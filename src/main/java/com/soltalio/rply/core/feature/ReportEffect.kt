/*
 * Results emitted by the report actor; the reducer turns each one into a ReportState change.
 */
package com.soltalio.rply.core.feature

import androidx.annotation.Keep

@Keep
sealed class ReportEffect {
    object ReportSending : ReportEffect()
    data class ReportFailedToSend(val cause: Throwable) : ReportEffect()
    object ReportSent : ReportEffect()
    /**
     * Both flags travel together because each text wish checks only its own field and copies the
     * other flag from the current state.
     */
    data class InputIsValid(
        val emailInputValid: Boolean,
        val reasonInputValid: Boolean
    ) : ReportEffect()

    data class CheckboxStateChanges(val checked: Boolean) : ReportEffect()
}
