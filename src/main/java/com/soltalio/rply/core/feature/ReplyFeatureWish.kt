/*
 * The single wish the reply feature accepts, requesting a sticker share.
 */
package com.soltalio.rply.core.feature

import androidx.annotation.Keep

@Keep
sealed class ReplyFeatureWish {
    object ShareStickerToSnapchat : ReplyFeatureWish()
}
