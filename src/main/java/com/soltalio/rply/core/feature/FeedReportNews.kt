/*
 * Enumerates one-off feed outcomes: successes are singleton objects, while failures are data
 * classes carrying a message, plus a throwable for deletion and loading failures.
 */
package com.soltalio.rply.core.feature

import androidx.annotation.Keep

@Keep
sealed class FeedReportNews {
    object ReportSent : FeedReportNews()
    object ReplyDeleted : FeedReportNews()
    object UserBlockedSuccess : FeedReportNews()
    data class ReportFailedToSend(val msg: String) : FeedReportNews()
    data class ReplyFailedToDelete(val msg: String, val t: Throwable) : FeedReportNews()
    object NetworkUnavailable : FeedReportNews()
    data class MessagesFailedToLoad(val msg: String, val t: Throwable) : FeedReportNews()
}
