/*
 * A bottom-sheet menu offering report, delete and block actions for a single reply. The secondary
 * constructor hands in the owning RxView, the reply and its index, and onCreate closes any sheet
 * created without them. onCreateView clears the window's background and title before inflating,
 * and onViewCreated builds three Epoxy menu rows. Delete and block push FeedFeatureWish values
 * into the parent view's emitter, while report opens a ReportDialog on the parent fragment
 * manager.
 */
package com.soltalio.rply.ui.screen

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.cylerel.core2.android.screen.RxView
import com.cylerel.snapreply.R
import com.soltalio.rply.core.feature.FeedFeatureWish
import com.soltalio.rply.core.model.Reply
import com.soltalio.rply.ui.extensions.getContextColor
import com.soltalio.rply.ui.modelview.menuOptionModelView
import kotlinx.android.synthetic.main.dialog_sheet_menu.*

class ReplyContextBottomSheetDialog(): BottomSheetDialogFragment() {
    // Target for delete and block wishes; reading it before it is set throws, so a click works
    // only on sheets built with the secondary constructor.
    lateinit var parentView: RxView<*, FeedFeatureWish, *>
    lateinit var reply: Reply
    // Stays 0 when only the no-argument constructor runs.
    var replyIndex: Int = 0

    // The empty primary constructor lets the framework re-create the fragment, and this one fills
    // the fields when the sheet is opened from code.
    constructor(parentView: RxView<*, FeedFeatureWish, *>, reply: Reply, replyIndex: Int) : this() {
        this.parentView = parentView
        this.reply = reply
        this.replyIndex = replyIndex
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The framework re-creates a shown sheet without its reply (after a configuration change
        // or process restore); such a sheet has nothing to act on and closes.
        if (!::reply.isInitialized) dismiss()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // The transparent window lets the inflated layout draw its own shape, and the title
        // feature is requested before the fragment sets the view as window content.
        dialog!!.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        dialog!!.window!!.requestFeature(Window.FEATURE_NO_TITLE)
        return inflater.inflate(R.layout.dialog_sheet_menu, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        dialog_menu_epoxy.withModels {
            menuOptionModelView {
                // Fixed string ids let Epoxy tell the three rows apart when models are rebuilt.
                id("menu:report")
                textRes(R.string.item_reply_menu_report)
                onClickListener {
                    // A new dialog on each click, so every report gets a form of its own.
                    ReportDialog(reply).show(parentFragmentManager)
                }
            }
            menuOptionModelView {
                id("menu:delete")
                textRes(R.string.item_reply_menu_delete)
                onClickListener {
                    // Delete passes only the position, whereas block passes the whole Reply.
                    parentView.emitter.accept(FeedFeatureWish.DeleteReplyAt(replyIndex))
                }
            }
            menuOptionModelView {
                id("menu:block")
                textRes(R.string.item_reply_menu_block)
                // Block is the only row with its own text colour.
                textColor(requireContext().getContextColor(R.color.red_400))
                onClickListener {
                    parentView.emitter.accept(FeedFeatureWish.BlockUser(reply))
                }
            }
        }
    }

}
