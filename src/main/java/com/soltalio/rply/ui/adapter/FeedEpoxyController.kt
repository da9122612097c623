/*
 * Turns an inbox view model into Epoxy rows: ten loading rows while loading, one empty row when
 * there are no items, or else one row per feed item plus a trailing placeholder. Row taps open
 * dialogs through the given fragment manager. Dialog actions become wishes pushed into a relay
 * that is bound to the view when the controller is built.
 */
package com.soltalio.rply.ui.adapter

import androidx.core.os.bundleOf
import androidx.fragment.app.FragmentManager
import com.airbnb.epoxy.TypedEpoxyController
import com.cylerel.core2.android.screen.RxView
import com.jakewharton.rxrelay2.PublishRelay
import com.soltalio.rply.core.binding.InboxViewModel
import com.soltalio.rply.core.feature.FeedFeatureWish
import com.soltalio.rply.core.model.FeedItem
import com.soltalio.rply.ui.modelview.BlurredItemModelViewModel_
import com.soltalio.rply.ui.modelview.EmptyModelViewModel_
import com.soltalio.rply.ui.modelview.LoadingItemModelViewModel_
import com.soltalio.rply.ui.modelview.PlaceholderItemModelViewModel_
import com.soltalio.rply.ui.modelview.ReplyItemModelViewModel_
import com.soltalio.rply.ui.screen.PurchaseDialog
import com.soltalio.rply.ui.screen.ReplyContextBottomSheetDialog
import com.soltalio.rply.ui.screen.ReplyDialog
import com.soltalio.rply.ui.view.DeleteMessageDialog

class FeedEpoxyController(
    private val view: RxView<*, FeedFeatureWish, *>,
    private val fm: FragmentManager,
) : TypedEpoxyController<InboxViewModel>() {

    /**
     * Carries wishes from row and dialog callbacks. A PublishRelay keeps no history, so only
     * wishes sent after binding reach the view.
     */
    private val emitter = PublishRelay.create<FeedFeatureWish>()

    /**
     * Lets callbacks write +wish to send a wish into the relay.
     */
    operator fun <T : FeedFeatureWish> T.unaryPlus() {
        emitter.accept(this)
    }

    init {
        // Runs in init, so the relay is bound before any row can be clicked.
        view.bindUiEvent(emitter)
    }

    override fun buildModels(data: InboxViewModel) {
        if (data.loading) {
            repeat(10) {
                // Each loading row gets its own id; for example, index 3 gives "loading:$3".
                add(LoadingItemModelViewModel_().apply { id("loading:\$" + it) })
            }

            // Returns early, so any items are not shown while loading.
            return
        }

        val items = data.items
        // Null and empty lists both give a single empty row and no placeholder.
        if (items.isNullOrEmpty()) {
            add(EmptyModelViewModel_().apply { id("empty") })
        } else {
            items.forEachIndexed { index, item ->
                when (item) {
                    is FeedItem.MessageReplyPair -> {
                        val (_, _, reply) = item
                        // Both dialogs are created on every build and capture this index, so a
                        // delete targets the item's position at build time.
                        val replyContextDialog = ReplyContextBottomSheetDialog(view, reply, index)
                        val deleteDialog = DeleteMessageDialog().apply {
                            onPositiveButton = {
                                +FeedFeatureWish.DeleteReplyAt(index)
                                dialog?.dismiss()
                            }
                        }

                        add(ReplyItemModelViewModel_().apply {
                            id(item.hashCode())
                            messageReplyPair(item)
                            onContextClick {
                                try {
                                    // Skips the show if this dialog instance is already added.
                                    // show can throw IllegalStateException, for example after
                                    // state is saved, and the tap is then dropped.
                                    if (!replyContextDialog.isAdded) {
                                        replyContextDialog.show(
                                            fm, ReplyContextBottomSheetDialog::class.java.name
                                        )
                                    }
                                } catch (_: IllegalStateException) {
                                }
                            }
                            onReplyClick {
                                // Creates a new dialog on each tap and passes the reply text under
                                // the "message" key.
                                val dialog = ReplyDialog().apply {
                                    arguments = bundleOf("message" to reply.content)
                                }

                                dialog.showSafe(fm)
                            }
                            onDeleteClick {
                                try {
                                    if (!deleteDialog.isAdded) deleteDialog.show(fm)
                                } catch (_: IllegalStateException) {
                                }
                            }
                        })
                    }

                    is FeedItem.Blurred -> {
                        add(BlurredItemModelViewModel_().apply {
                            id("item:blurred")
                            hiddenCount(item.count)
                            onUnlockButtonClick {
                                // A new dialog on each tap, so every purchase gets a dialog of its own.
                                PurchaseDialog().show(fm, PurchaseDialog::class.java.name)
                            }
                        })
                    }
                }
            }

            // Added after all items, only when the list is not empty.
            add(PlaceholderItemModelViewModel_().apply { id("placeholder") })
        }
    }
}
