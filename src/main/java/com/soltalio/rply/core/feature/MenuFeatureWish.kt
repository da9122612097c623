/*
 * Closed set of two data-free menu requests: log out, or load the uid.
 */
package com.soltalio.rply.core.feature

import androidx.annotation.Keep

@Keep
sealed class MenuFeatureWish {
    object Logout : MenuFeatureWish()
    object LoadUid : MenuFeatureWish()
}
