/*
 * Maps any incoming Rx event to a PostMessage wish holding the text in the fragment's sticker
 * message field at the moment apply runs.
 */
package com.soltalio.rply.ui.screen

import android.view.View
import androidx.emoji.widget.EmojiAppCompatEditText
import com.cylerel.snapreply.R
import com.soltalio.rply.core.feature.NewMessageWish
import io.reactivex.functions.Function

class PostMessageMapper(private val fragment: NewMessageFragment, private val variant: Int) : Function<Any, NewMessageWish> {
    override fun apply(t: Any): NewMessageWish {
        // Variant 0 only accepts Unit events
        if (variant == 0) t as Unit
        // Needs the fragment's view to exist, since a missing view makes the cast fail.
        return NewMessageWish.PostMessage(
            (fragment
                .view
                ?.findViewById<View>(R.id.sticker_text_message) as EmojiAppCompatEditText)
                .text.toString()
        )
    }
}
