/*
 * Mutable report record shaped for Firestore mapping; @Keep keeps it through code shrinking, and
 * every field except reason has a default.
 */
package com.soltalio.rply.cloud.model

import androidx.annotation.Keep
import com.google.firebase.Timestamp
import com.google.firebase.firestore.ServerTimestamp
import com.cylerel.reply.model.Report

@Keep
data class ReportImpl(
    override var content: String = "",
    override var senderId: String = "",
    override var reporterId: String = "",
    override var reason: String,
    @ServerTimestamp var time: Timestamp = Timestamp.now(),
    override var mail: String? = null
) : Report
