/*
 * A screen for composing a text sticker, with an optional avatar and a chosen background colour,
 * and sharing it through the Snap Creative Kit. User actions become NewMessageWish values, either
 * from mapped view streams registered with the unary plus or from emitter.accept. State comes back
 * through onModel, and one-off events arrive through onEvent. Colour choices flow from the
 * picker's callbacks into changeStickerColorTo and stickerColor. On a send event the sticker view
 * is captured to a bitmap, written to the cache and handed to the Snap API together with the
 * attachment URL.
 */
package com.soltalio.rply.ui.screen

import android.app.Activity
import android.content.Intent
import android.content.res.ColorStateList
import android.graphics.Color
import android.os.Bundle
import android.text.InputType
import android.util.AndroidRuntimeException
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import android.widget.ImageView
import android.widget.TextView

import androidx.activity.OnBackPressedCallback
import androidx.core.graphics.ColorUtils
import androidx.core.view.isVisible
import androidx.emoji.text.EmojiCompat
import androidx.emoji.widget.EmojiAppCompatEditText
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController

import coil.load

import com.github.razir.progressbutton.bindProgressButton
import com.cylerel.core2.android.LifecycleAwareDelegate
import com.cylerel.core2.android.binding.AndroidBinding
import com.cylerel.core2.android.lifecycleAwareLazy
import com.cylerel.core2.android.screen.RxFragment
import com.cylerel.core2.android.screen.RxView
import com.cylerel.core2.extensions.showShortSnackbar
import com.cylerel.snapreply.R
import com.jakewharton.rxbinding3.view.clicks
import com.jakewharton.rxbinding3.widget.checkedChanges
import com.soltalio.core3.onClick
import com.soltalio.rply.core.binding.NewMessageFragmentBinding
import com.soltalio.rply.core.feature.NewMessageNews
import com.soltalio.rply.core.feature.NewMessageState
import com.soltalio.rply.core.feature.NewMessageWish
import com.soltalio.rply.ui.extensions.captureView
import com.soltalio.rply.ui.extensions.saveBitmapToCache
import com.soltalio.rply.ui.ui.SnapchatButton

import com.snapchat.kit.sdk.SnapCreative
import com.snapchat.kit.sdk.creative.api.SnapCreativeKitCompletionCallback
import com.snapchat.kit.sdk.creative.api.SnapCreativeKitSendError
import com.snapchat.kit.sdk.creative.models.SnapContent
import com.snapchat.kit.sdk.creative.models.SnapLiveCameraContent

import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class NewMessageFragment : RxFragment<NewMessageState, NewMessageWish, NewMessageNews>() {

    /**
     * Built on first read of binding, which only returns this delegate's value, from this fragment
     * and its kodein.
     */
    private val bindingDelegate: LifecycleAwareDelegate<NewMessageFragmentBinding> = lifecycleAwareLazy {
        NewMessageFragmentBinding(this, kodein)
    }
    /**
     * The last committed sticker colour. The picker's dismiss callback restores it, so it must be
     * updated only when a colour is actually picked.
     */
    private var stickerColor: Int = Color.WHITE
    override val binding: AndroidBinding<RxView<NewMessageState, NewMessageWish, NewMessageNews>>
        get() = bindingDelegate.value

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // 2203: result of BitmojiActivity
        if (requestCode == 2203 && resultCode == Activity.RESULT_OK) {
            // The request code must match the one passed in startActivityForResult. Both the
            // result intent and its KEY_URL extra are required non-null here, or this throws.
            emitter.accept(NewMessageWish.CustomBitmojiChosen(data!!.getStringExtra(BitmojiActivity.KEY_URL)!!))
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_new_message, container, false)
    }

    /**
     * Handles three kinds of news. The send case runs asynchronously, while the other two act at
     * once on the current view.
     */
    override fun onEvent(event: NewMessageNews) {
        when (event) {
            NewMessageNews.ShowRateDialog -> {
                RateDialog().show(parentFragmentManager)
            }
            is NewMessageNews.SendStickerToSnapchat -> {
                val attachmentUrl = event.attachmentUrl
                // Launched in the fragment's lifecycleScope, so the capture sequence below is
                // cancelled if the fragment is destroyed during the delay.
                lifecycleScope.launch {

                    val stickerContainer = view?.findViewById<EmojiAppCompatEditText>(R.id.sticker_text_message)
                    // Focus and cursor are removed before the capture so the caret does not appear
                    // in the bitmap, and the 300 ms delay gives the view time to redraw without
                    // it.
                    stickerContainer?.clearFocus()
                    stickerContainer?.isCursorVisible = false
                    delay(300)
                    // Nothing is sent if the view is gone by the time the delay ends, since the
                    // coroutine is tied to the fragment lifecycle, not the view.
                    val bitmap = view?.findViewById<View>(R.id.include)?.captureView() ?: return@launch
                    // The cursor is restored right after capture, before the file is saved and the
                    // sticker is sent.
                    stickerContainer?.isCursorVisible = true

                    // From bitmap
                    val snapStickerFile = SnapCreative.getMediaFactory(requireActivity()).getSnapStickerFromFile(requireContext().saveBitmapToCache(bitmap))
                    // The sticker size is fixed at 300 by 300 dp, whatever the captured view's
                    // pixel size is.
                    snapStickerFile.widthDp = 300F
                    snapStickerFile.heightDp = 300F
                    // The content carries both the sticker and the attachment URL taken from the
                    // event.
                    val snapContent: SnapContent = SnapLiveCameraContent()
// Attach the sticker for sending
                    snapContent.snapSticker = snapStickerFile
                    snapContent.setAttachmentUrl(attachmentUrl)
                    val snapApi = SnapCreative.getApi(requireActivity())
                    // Only AndroidRuntimeException is caught here. The send outcome is reported
                    // later through the callback, which only logs under tag STK and emits no wish,
                    // so no state changes on success or failure.
                    try {
                        snapApi
                            .sendWithCompletionHandler(
                                snapContent,
                                object : SnapCreativeKitCompletionCallback {
                                    override fun onSendFailed(error: SnapCreativeKitSendError?) {
                                        Log.e("STK", error?.name ?: "Null")
                                    }

                                    override fun onSendSuccess() {
                                        Log.i("STK", "Sticker sent®")
                                    }
                                })
                    } catch (ex: AndroidRuntimeException) {
                        Log.e("Error", Log.getStackTraceString(ex))
                    }
                }
            }
            is NewMessageNews.MessageFailedToSend -> view?.findViewById<View>(R.id.new_message_root)
                ?.showShortSnackbar(R.string.exception_new_message_message)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Registers the share button with the progress-button library; onModel later toggles its
        // loading state.
        bindProgressButton(view.findViewById<TextView>(R.id.new_message_button_sharesnapchat))

        // onColorChanged only previews a colour on the sticker. onColorPicked only stores it and
        // does not repaint. onDismiss then repaints with the stored colour, so a previewed colour
        // that was never picked is reverted.
        val colorPicker = ColorPickerBottomSheetDialog().apply {
            onColorChanged = { color ->
                changeStickerColorTo(color)
            }
        }
        colorPicker.onColorPicked = {
            stickerColor = it
        }
        // Dismissing reapplies the last committed color, so a colour previewed through
        // onColorChanged but never picked is undone.
        colorPicker.onDismiss = {
            changeStickerColorTo(stickerColor)
        }

        // Shows the placeholder avatar until onModel supplies a bitmoji link.
        view?.findViewById<ImageView>(R.id.sticker_bitmoji_container)
            ?.load(R.drawable.bitmoji_avatar_placeholder) {
                crossfade(false)
            }


        +view.findViewById<View>(R.id.new_message_button_sharesnapchat).clicks()
            .map(PostMessageMapper(this, 0))
        +view.findViewById<CompoundButton>(R.id.newmessage_switch).checkedChanges()
            .map { NewMessageWish.SwitchAvatarVisible(it) }


        view?.findViewById<View>(R.id.new_message_button_bitmojichooser)
            ?.onClick {
                val intent = Intent(requireContext(), BitmojiActivity::class.java)
                // 2203 must match the request code checked in onActivityResult, or the chosen URL
                // is never emitted.
                startActivityForResult(intent, 2203)
            }

        view?.findViewById<View>(R.id.new_message_button_rate)
            ?.onClick {
                // The same dialog can also be opened by the ShowRateDialog event.
                RateDialog().show(parentFragmentManager)
            }

        view?.findViewById<View>(R.id.new_message_button_changecolor)
            ?.onClick {
                colorPicker.show(parentFragmentManager, ColorPickerBottomSheetDialog::class.java.name)
            }

        view?.findViewById<View>(R.id.new_message_button_randomize_message)
            ?.onClick {
                try {
                    // A random entry from the array replaces the sticker text after EmojiCompat
                    // processing. EmojiCompat.get throws IllegalStateException when EmojiCompat is
                    // not initialised, and that case is swallowed, leaving the text unchanged. The
                    // input type is reset to multi-line text without suggestions.
                    val messages = resources.getTextArray(R.array.random_messages)
                    val randomMessage = messages.random()
                    view?.findViewById<EmojiAppCompatEditText>(R.id.sticker_text_message)?.let {
                        it.setText(EmojiCompat.get().process(randomMessage))
                        it.inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_FLAG_MULTI_LINE or
                            InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS
                    }
                } catch (ex: IllegalStateException) {
                }
            }


        // The close button and system back both navigate up.
        view?.findViewById<View>(R.id.newmessage_button_close)?.onClick {
            findNavController().navigateUp()
        }

        object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                findNavController().navigateUp()
            }
        }.also {
            // Registered with viewLifecycleOwner, so the callback is removed when the view is
            // destroyed and does not pile up across view recreations.
            requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner, it)
        }
    }

    /**
     * Picks contrasting foreground colours from the background's luminance, using a 0.7 threshold.
     * For example, red 0xFF0000 has luminance of about 0.21, so the text, info and arrow turn
     * white. Yellow 0xFFFF00 has about 0.93, so the text turns black and the info and arrow turn
     * gray. The rounded background is set first and then tinted with the colour itself.
     */
    private fun changeStickerColorTo(color: Int) {
        val isDark = (ColorUtils.calculateLuminance(color) < 0.7)
        view?.findViewById<EmojiAppCompatEditText>(R.id.sticker_text_message)?.setTextColor(if (isDark) Color.WHITE else Color.BLACK)
        view?.findViewById<TextView>(R.id.sticker_info_reply)?.setTextColor(if (isDark) Color.WHITE else Color.GRAY)
        view?.findViewById<ImageView>(R.id.sticker_image_arrow)?.setColorFilter(if (isDark) Color.WHITE else Color.GRAY)
        view?.findViewById<View>(R.id.include)
            ?.setBackgroundResource(R.drawable.bg_round_white)
        view?.findViewById<View>(R.id.include)
            ?.backgroundTintList = ColorStateList.valueOf(color)
    }

    /**
     * Does nothing while the avatar view is absent, for example before the view exists. A null
     * bitmojiDrawable keeps the current image. A null isCardVisible leaves the rating card as it
     * is. isSending drives the share button's loading state.
     */
    override val onModel: (NewMessageState) -> Unit = {
        if (view?.findViewById<View>(R.id.sticker_bitmoji_container) == null) Unit else {
            it.bitmojiDrawable?.let { link ->
                view?.findViewById<ImageView>(R.id.sticker_bitmoji_container)?.apply {
                    load(link) {
                        crossfade(false)
                        placeholder(R.drawable.bitmoji_avatar_placeholder)
                    }
                }
            }
            view?.findViewById<ImageView>(R.id.sticker_bitmoji_container)?.isVisible = it.isAvatarVisible
            it.isCardVisible?.let {
                view?.findViewById<View>(R.id.new_message_card_rating)?.isVisible = it
            }
            view?.findViewById<SnapchatButton>(R.id.new_message_button_sharesnapchat)?.setLoading(
                it.isSending)
        }

    }

    companion object
}
