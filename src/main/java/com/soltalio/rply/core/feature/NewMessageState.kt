package com.soltalio.rply.core.feature

import androidx.annotation.Keep

/**
 * isCardVisible is nullable, so it can be unset as well as true or false.
 */
@Keep
data class NewMessageState(
    val isAvatarLoading: Boolean,
    val isSending: Boolean,
    val bitmojiDrawable: String?,
    val isAvatarVisible: Boolean,
    val isCardVisible: Boolean?,
    val askedForRating: Boolean
)
