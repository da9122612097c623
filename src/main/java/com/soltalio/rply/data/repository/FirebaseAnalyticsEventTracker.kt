/*
 * Turns feature news objects into named Firebase Analytics events. The `accept` method is called
 * once per event and checks its type against seven known news classes. Each match logs one fixed
 * event name with no parameter bundle.
 */
package com.soltalio.rply.data.repository

import android.content.Context
import com.google.firebase.analytics.FirebaseAnalytics
import com.soltalio.rply.core.definitions.AnalyticsEventTracker
import com.soltalio.rply.core.feature.FeedReportNews
import com.soltalio.rply.core.feature.LoginNews
import com.soltalio.rply.core.feature.MenuFeatureNews
import com.soltalio.rply.core.feature.NewMessageNews
import com.soltalio.rply.core.feature.ReplyFeatureNews

class FirebaseAnalyticsEventTracker(context: Context) : AnalyticsEventTracker {

    private val analytics: FirebaseAnalytics = FirebaseAnalytics.getInstance(context)

    /**
     * The branches are tested in order and at most one event is logged per call. An unmatched
     * object or null logs nothing. For example, `LoginNews.Redirect` logs `LOGIN_SUCCESS`, while
     * `LoginNews.LoginFailed` falls through all branches.
     */
    override fun accept(event: Any?) {
        if (event is NewMessageNews.SendStickerToSnapchat) {
            analytics.logEvent("SHARE_STICKER", null)
        } else if (event is MenuFeatureNews.LogoutSuccess) {
            analytics.logEvent("MANUAL_LOGOUT", null)
        } else if (event is FeedReportNews.ReplyDeleted) {
            analytics.logEvent("MESSAGE_DELETE", null)
        } else if (event is FeedReportNews.ReportSent) {
            analytics.logEvent("REPORT_MESSAGE", null)
        } else if (event is FeedReportNews.UserBlockedSuccess) {
            analytics.logEvent("BLOCK_USER", null)
        } else if (event is ReplyFeatureNews.ShareReplyToSnapchat) {
            analytics.logEvent("EVENT_SHARE_STICKER_REPLY", null)
        } else if (event is LoginNews.Redirect) {
            analytics.logEvent("LOGIN_SUCCESS", null)
        }
    }

    companion object {
    }
}
