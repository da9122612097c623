/*
 * Forwards selected failure news to Crashlytics as non-fatal exceptions.
 */
package com.soltalio.rply.data.repository

import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.soltalio.rply.core.definitions.CrashTacker
import com.soltalio.rply.core.feature.FeedReportNews
import com.soltalio.rply.core.feature.LoginNews
import com.soltalio.rply.core.feature.NewMessageNews

class CrashlyticsNonFatalTracker : CrashTacker {

    private val crashlytics = FirebaseCrashlytics.getInstance()

    /**
     * Only four news types are matched, and each records its throwable `t`. Any other object, and
     * null, matches no branch and is silently ignored, so new failure types need a branch here to
     * be reported.
     */
    override fun accept(event: Any?) {
        if (event is NewMessageNews.MessageFailedToSend) {
            crashlytics.recordException(event.t)
        } else if (event is FeedReportNews.MessagesFailedToLoad) {
            crashlytics.recordException(event.t)
        } else if (event is FeedReportNews.ReplyFailedToDelete) {
            crashlytics.recordException(event.t)
        } else if (event is LoginNews.LoginFailed) {
            crashlytics.recordException(event.t)
        }
    }
}
