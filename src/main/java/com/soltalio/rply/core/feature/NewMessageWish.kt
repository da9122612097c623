/*
 * Requests a caller can send to a new-message feature: post text, choose an image, toggle the
 * avatar, or initialise.
 */
package com.soltalio.rply.core.feature

import androidx.annotation.Keep

@Keep
sealed class NewMessageWish {
    data class PostMessage(val message: String) : NewMessageWish()
    data class CustomBitmojiChosen(val imageUrl: String) : NewMessageWish()
    data class SwitchAvatarVisible(val visible: Boolean) : NewMessageWish()
    object Init : NewMessageWish()
}
