package com.soltalio.rply.core.feature

import androidx.annotation.Keep

/**
 * ratingCardVisible is nullable, so it can be unset as well as true or false.
 */
@Keep
data class NewMessageState(
    val loadingAvatar: Boolean,
    val sending: Boolean,
    val bitmojiImageUrl: String?,
    val avatarVisible: Boolean,
    val ratingCardVisible: Boolean?,
    val askedForRating: Boolean
)
