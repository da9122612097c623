/*
 * User actions sent to the rating feature: pick stars, submit, or reject.
 */
package com.soltalio.rply.core.feature

import androidx.annotation.Keep

@Keep
sealed class RatingWish {
    data class RatingChanges(val stars: Int) : RatingWish()
    object SubmitRating : RatingWish()
    object RejectRating : RatingWish()
}
