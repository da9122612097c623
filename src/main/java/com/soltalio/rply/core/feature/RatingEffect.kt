/*
 * Effects the rating actor emits; only RatingChanged carries data for the reducer.
 */
package com.soltalio.rply.core.feature

import androidx.annotation.Keep

@Keep
sealed class RatingEffect {
    data class RatingChanged(val stars: Int) : RatingEffect()
    object SubmitRating : RatingEffect()
    object RejectRating : RatingEffect()

}
