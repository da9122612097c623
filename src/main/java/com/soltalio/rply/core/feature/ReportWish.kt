/*
 * User actions on the report screen, each mapped by ReportActor to one or more effects.
 */
package com.soltalio.rply.core.feature

import androidx.annotation.Keep

import com.soltalio.rply.core.model.Reply

@Keep
sealed class ReportWish {
    data class ReasonTextEnters(val text: String) : ReportWish()
    data class EmailTextEnters(val text: String) : ReportWish()
    data class CheckboxStateChanges(val checked: Boolean) : ReportWish()
    /**
     * Carries the reply being reported; its content and senderId are passed to the repository.
     */
    data class SendButtonClicks(
        val reason: String,
        val email: String?,
        val reply: Reply
    ) : ReportWish()
}
