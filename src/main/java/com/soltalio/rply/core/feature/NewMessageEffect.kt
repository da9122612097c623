/*
 * Closed set of message-screen effects: avatar, card and rating-dialog display, plus send progress
 * and outcomes.
 */
package com.soltalio.rply.core.feature

import androidx.annotation.Keep
import com.cylerel.core2.model.Failure
import com.cylerel.core2.model.Loading
import com.cylerel.core2.model.SuccessStateless

@Keep
sealed class NewMessageEffect {
    data class BitmojiiDrawableLoaded(val drawable: String) : NewMessageEffect()
    /**
     * Also a core2 SuccessStateless, so it can be matched as a success type.
     */
    data class MessageSent(val attachmentUrl: String) : NewMessageEffect(), SuccessStateless
    data class ShowAvatar(val visible: Boolean) : NewMessageEffect()
    data class AvatarFailedToLoad(val t: Throwable) : NewMessageEffect()
    /**
     * Also a core2 Failure, keeping both the throwable and a message.
     */
    data class MessageFailedToLoad(val cause: Throwable, val message: String) : NewMessageEffect(),
        Failure

    object AvatarUrlLoading : NewMessageEffect()
    object ShowRatingDialog : NewMessageEffect()
    data class CardVisible(val visible: Boolean) : NewMessageEffect()
    /**
     * Also a core2 Loading; being an object, it is one shared instance.
     */
    object MessageSending : NewMessageEffect(), Loading
}
