/*
 * The event the reply feature publishes to ask for a reply share.
 */
package com.soltalio.rply.core.feature

import androidx.annotation.Keep

@Keep
sealed class ReplyFeatureNews {
    object ShareReplyToSnapchat : ReplyFeatureNews()
}
