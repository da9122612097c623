/*
 * Drives the inbox screen. It draws each InboxViewModel into an Epoxy feed and a header (avatar,
 * title, premium button), and shows each FeedReportNews as a snackbar. onViewCreated connects the
 * recycler to the controller and turns swipes into DeleteReplyAt wishes sent through emitter.
 * Clicks either navigate or open dialogs on the parent fragment manager. onModel and onEvent do
 * nothing unless the inflated view is present, so a model or news arriving before the view exists
 * is dropped.
 */
package com.soltalio.rply.ui.screen

import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.emoji.widget.EmojiAppCompatTextView
import androidx.navigation.fragment.findNavController
import coil.load
import coil.transition.CrossfadeTransition
import com.airbnb.epoxy.EpoxyRecyclerView
import com.airbnb.epoxy.EpoxyTouchHelper
import com.google.android.material.snackbar.Snackbar
import com.cylerel.core2.android.binding.AndroidBinding
import com.cylerel.core2.android.lifecycleAwareLazy
import com.cylerel.core2.android.screen.RxFragment
import com.cylerel.core2.android.screen.RxView
import com.cylerel.core2.extensions.showLongSnackbar
import com.cylerel.core2.extensions.showShortSnackbar
import com.cylerel.core2.extensions.showShortSnackbarMessage
import com.cylerel.snapreply.R
import com.soltalio.core3.onClick
import com.soltalio.rply.core.binding.InboxBinding
import com.soltalio.rply.core.binding.InboxViewModel
import com.soltalio.rply.core.feature.FeedFeatureWish
import com.soltalio.rply.core.feature.FeedReportNews
import com.soltalio.rply.core.model.FeedItem
import com.soltalio.rply.ui.adapter.FeedEpoxyController
import com.soltalio.rply.ui.modelview.ReplyItemModelViewModel_

class InboxFragment : RxFragment<InboxViewModel, FeedFeatureWish, FeedReportNews>() {

    /**
     * Built on first access from this fragment and kodein, and typed to the same view model, wish
     * and news types as the fragment.
     */
    override val binding: AndroidBinding<RxView<InboxViewModel, FeedFeatureWish, FeedReportNews>>
            by lifecycleAwareLazy { InboxBinding(this, kodein) }

    /**
     * Created lazily, so the first of onViewCreated (reading its adapter) or onModel (setData)
     * creates it. It gets the parent fragment manager, not the child one.
     */
    private val feedController: FeedEpoxyController by lazy {
        FeedEpoxyController(
            this,
            parentFragmentManager
        )
    }

    /**
     * The avatar lookup is the guard for the whole block. If the view is gone or lacks that id,
     * the model is ignored, and the later view!! calls run only after this check found a view.
     */
    override val onModel: ((InboxViewModel) -> Unit) = { model: InboxViewModel ->

        if (view?.findViewById<View>(R.id.home_image_avatar) != null) {

            // Debug output only: each message-reply pair becomes "index: hashCode", for example
            // "0: <hash>". The list is logged under tag QLD and then discarded.
            model.items
                ?.filterIsInstance<FeedItem.MessageReplyPair>()
                ?.mapIndexed { index, it ->
                    "$index: ${it.hashCode()}"
                }
                ?.also {
                    Log.d("QLD", it.toString())
                }

            // The controller gets the whole model, not just items, and builds the feed rows from
            // it.
            feedController.setData(model)

            // With a null URL nothing is loaded and the old image stays in the view, but the
            // visibility step at the end of this block hides it.
            if (model.avatarImageUrl != null) {
                view!!.findViewById<ImageView>(R.id.home_image_avatar).let { imageView: ImageView ->

                    imageView.load(model.avatarImageUrl) {
                        transition(CrossfadeTransition(100))
                        // Asks Coil for a software bitmap rather than a hardware-backed one. The
                        // crossfade above lasts 100 ms.
                        allowHardware(false)
                    }
                }
            }

            // The premium offer is only shown once the user is known not to be premium
            view!!.findViewById<View>(R.id.home_button_present)
                .visibility = if (model.isPremium ?: true)
                View.GONE
            else
                View.VISIBLE

            view!!.findViewById<EmojiAppCompatTextView>(R.id.home_title).apply {
                // The emoji escape is appended only when isPremium is exactly true. A null
                // username falls back to inbox_title whatever the premium flag. For example, user1
                // with isPremium null shows "user1".
                text = model.username
                    ?.run { if (model.isPremium == true) "$this\uD83D\uDC51" else this }
                    ?: getString(R.string.inbox_title)
            }

            // Visibility follows the URL alone, so a non-null URL shows the view even before Coil
            // has finished loading.
            view!!.findViewById<View>(R.id.home_image_avatar)
                .visibility = if (model.avatarImageUrl != null) View.VISIBLE else View.GONE

        }
    }

    override fun onEvent(event: FeedReportNews) {

        // The same guard as onModel, keyed on home_root, which is also the snackbar anchor in
        // every branch.
        if (view?.findViewById<View>(R.id.home_root) != null) {

            // Success news (ReportSent, UserBlockedSuccess) shows long snackbars from string
            // resources. Failure news formats event.msg into its string and shows a short
            // snackbar.
            when (event) {
                FeedReportNews.ReportSent -> {
                    view!!.findViewById<View>(R.id.home_root)
                        .showLongSnackbar(
                            R.string.dialog_report_sent
                        )
                }
                is FeedReportNews.ReportFailedToSend -> {
                    val message = getString(R.string.dialog_report_send_fail, event.msg)
                    view!!.findViewById<View>(R.id.home_root)
                        .showShortSnackbarMessage(
                            message
                        )
                }
                FeedReportNews.UserBlockedSuccess -> {
                    view!!.findViewById<View>(R.id.home_root)
                        .showLongSnackbar(
                            R.string.home_snack_blocked,
                        )
                }

                is FeedReportNews.MessagesFailedToLoad -> {
                    val message = getString(R.string.home_exception_data_load_fail, event.msg)
                    view!!.findViewById<View>(R.id.home_root)
                        .showShortSnackbarMessage(
                            message,
                        )
                }
                FeedReportNews.ReplyDeleted -> {
                    val message = getString(R.string.home_fragment_snack_message_deleted)
                    // The only branch that calls Snackbar directly instead of a core2 extension,
                    // with LENGTH_SHORT.
                    Snackbar.make(
                        view!!.findViewById<View>(R.id.home_root),
                        message,
                        Snackbar.LENGTH_SHORT
                    )
                        .show()
                }
                is FeedReportNews.ReplyFailedToDelete -> {
                    val message =
                        getString(R.string.home_fragment_exception_message_deletion, event.msg)
                    view!!.findViewById<View>(R.id.home_root)
                        .showShortSnackbarMessage(
                            message
                        )
                }
                FeedReportNews.NetworkUnavailable -> {
                    view!!.findViewById<View>(R.id.home_root)
                        .showShortSnackbar(
                            R.string.home_execption_network
                        )
                }
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {

        // attachToRoot is false because the fragment machinery attaches the returned view to the
        // container itself.
        return inflater.inflate(
            R.layout.fragment_inbox,
            container,
            false
        )

    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        view.findViewById<EpoxyRecyclerView>(R.id.home_recycler)
            .setAdapter(feedController.adapter)

        // Only rows built from ReplyItemModelViewModel_ can be swiped, in either direction. Other
        // feed rows ignore swipes.
        EpoxyTouchHelper.initSwiping(view.findViewById(R.id.home_recycler))
            .leftAndRight()
            .withTarget(ReplyItemModelViewModel_::class.java)
            .andCallbacks(object : EpoxyTouchHelper.SwipeCallbacks<ReplyItemModelViewModel_>() {
                override fun onSwipeCompleted(
                    model: ReplyItemModelViewModel_,
                    itemView: View?,
                    position: Int,
                    direction: Int
                ) {
                    // Only the adapter position is sent; nothing is removed here. The row stays in
                    // the data until a later model no longer contains it, and direction is not
                    // used.
                    emitter.accept(FeedFeatureWish.DeleteReplyAt(position))
                }
            })

        view.findViewById<View>(R.id.home_button_new).apply {
            onClick {
                // Opens newMessageFragment with no arguments and no nav options.
                findNavController().navigate(
                    /* resId = */ R.id.newMessageFragment,
                    /* args = */ null,
                    /* navOptions = */ null
                )
            }
        }

        // The avatar, the title and the settings button all run the same showMenu.
        view.findViewById<View>(R.id.home_image_avatar)
            .apply {
                onClick {
                    showMenu(this@InboxFragment)
                }
            }

        view.findViewById<View>(R.id.home_button_present)
            .apply {
                onClick {
                    // Each click builds a new PurchaseDialog and shows it on the parent fragment
                    // manager, tagged with the dialog's class name.
                    PurchaseDialog().apply {
                        if (!isAdded) {
                            show(this@InboxFragment.parentFragmentManager, PurchaseDialog::class.java.name)
                        }
                    }
                }
            }

        view.findViewById<View>(R.id.home_title)
            .apply {
                onClick {
                    showMenu(this@InboxFragment)
                }
            }

        view.findViewById<View>(R.id.home_button_settings)
            .apply {
                onClick {
                    showMenu(this@InboxFragment)
                }
            }
    }

    companion object {

        /**
         * Being in the companion, it takes the fragment explicitly. Each call creates a new
         * MenuBottomSheetDialog on that fragment's parent manager, tagged with its class name, so
         * repeated clicks add another sheet each time.
         */
        private fun showMenu(fragment: InboxFragment) {

            MenuBottomSheetDialog().show(fragment.parentFragmentManager, MenuBottomSheetDialog::class.java.name)

        }
    }
}
