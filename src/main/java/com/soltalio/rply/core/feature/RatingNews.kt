/*
 * One-off events published after a rating submit or rejection.
 */
package com.soltalio.rply.core.feature

import androidx.annotation.Keep

@Keep
sealed class RatingNews {
    object RedirectToStore : RatingNews()
    object OpenFeedbackForm : RatingNews()
    object CloseDialog : RatingNews()
}
