/*
 * Shows a message in a rounded-corners dialog and shares a picture of it to Snapchat as a sticker.
 * ReplyFeatureBinding wires the view to the reply feature. Each button click is mapped to a
 * ShareStickerToSnapchat wish, and the feature answers with ShareReplyToSnapchat news, which
 * onEvent turns into shareToSnapchat. That coroutine hides the button and cursor, shows the
 * footnote, waits, captures reply_root as a bitmap, caches it as a file and sends it through Snap
 * Creative Kit with an install link. The text comes from the "message" argument, which must be
 * present.
 */
package com.soltalio.rply.ui.screen

import android.os.Bundle
import android.view.View
import androidx.annotation.Keep
import androidx.emoji.text.EmojiCompat
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.lifecycleScope
import com.cylerel.core2.android.binding.AndroidBinding
import com.cylerel.core2.android.screen.RxRoundedCornersDialog
import com.cylerel.core2.android.screen.RxView
import com.cylerel.snapreply.R
import com.jakewharton.rxbinding3.view.clicks
import com.soltalio.rply.core.binding.ReplyFeatureBinding
import com.soltalio.rply.core.feature.ReplyFeatureNews
import com.soltalio.rply.core.feature.ReplyFeatureWish
import com.soltalio.rply.ui.extensions.captureView
import com.soltalio.rply.ui.extensions.saveBitmapToCache
import com.snapchat.kit.sdk.SnapCreative
import com.snapchat.kit.sdk.creative.media.SnapMediaFactory
import com.snapchat.kit.sdk.creative.media.SnapSticker
import com.snapchat.kit.sdk.creative.models.SnapLiveCameraContent
import kotlinx.android.synthetic.main.dialog_reply.*
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * Keeps code shrinking from removing or renaming the class, so the framework can still create it
 * by name.
 */
@Keep
class ReplyDialog: RxRoundedCornersDialog<Unit, ReplyFeatureWish, ReplyFeatureNews>(R.layout.dialog_reply) {

    override val binding: AndroidBinding<RxView<Unit, ReplyFeatureWish, ReplyFeatureNews>> by lazy {
        ReplyFeatureBinding(this, kodein)
    }

    /**
     * Sharing starts from the feature's news, not directly from the click.
     */
    override fun onEvent(event: ReplyFeatureNews) = when(event) {
        ReplyFeatureNews.ShareReplyToSnapchat -> {
            shareToSnapchat()
        }
    }

    /**
     * The model is Unit, so there is no state to render.
     */
    override val onModel: Unit.() -> Unit = { }

    private fun shareToSnapchat() {
        // lifecycleScope cancels this coroutine if the dialog is destroyed during the delay,
        // before anything is sent.
        lifecycleScope.launch {
            dialog_reply_button.visibility = View.GONE
            dialog_reply_footnote.visibility = View.VISIBLE
            dialog_reply_edittext.apply {
                clearFocus()
                isCursorVisible = false
            }

            // The pause gives the layout time to redraw, so the captured sticker shows the
            // footnote and contains neither the button nor the cursor.
            delay(500)

            val bitmap = reply_root.captureView()

            val mediaFactory: SnapMediaFactory = SnapCreative.getMediaFactory(requireContext())

            val snapSticker: SnapSticker =
                mediaFactory.getSnapStickerFromFile(
                    requireContext().saveBitmapToCache(bitmap)
                )

            // The sticker is fixed at 300 by 300 dp, whatever the bitmap's size.
            snapSticker.setWidthDp(300.0F)
            snapSticker.setHeightDp(300.0F)

            val snapContent = SnapLiveCameraContent()
            snapContent.setSnapSticker(snapSticker)
            // The install link travels with the snap as its attachment.
            snapContent.setAttachmentUrl(getString(R.string.url_refer_install_rply))

            val api = SnapCreative.getApi(requireContext())
            api.send(snapContent)
        }
    }

    fun showSafe(fm: FragmentManager) {
        try {
            // The isAdded check keeps the same instance from being shown twice.
            if(!isAdded)
                show(fm)
        } catch (e: IllegalStateException) {
            //Cannot show fragment out of scope
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Clipping to the outline makes children follow the views' background shape.
        dialog_reply_button.clipToOutline = true
        dialog_reply_content.clipToOutline = true
        dialog_reply_content.clipChildren = true
        dialog_reply_text.apply {
            // Throws if the dialog was shown without arguments or without a "message" string.
            val text = requireArguments().getString("message")!!
            try {
                val processed = EmojiCompat.get().process(text)

                // Falls back to the raw text when process returns null.
                setText(processed?.toString() ?: text)
            } catch (e: IllegalStateException) {
                // EmojiCompat is not ready, show the plain text
                setText(text)
            }
        }

        +dialog_reply_button
            .clicks()
            .map { ReplyFeatureWish.ShareStickerToSnapchat }

    }

    companion object

}
