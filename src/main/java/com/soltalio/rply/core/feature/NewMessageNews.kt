/*
 * One-off events the message feature emits: send failure, sent attachment URL, or rating-dialog
 * request.
 */
package com.soltalio.rply.core.feature

import androidx.annotation.Keep

@Keep
sealed class NewMessageNews {
    data class MessageFailedToSend(
        val t: Throwable
    ) : NewMessageNews()

    data class SendStickerToSnapchat(
        val attachmentUrl: String
    ) : NewMessageNews()

    object ShowRateDialog : NewMessageNews()
}
