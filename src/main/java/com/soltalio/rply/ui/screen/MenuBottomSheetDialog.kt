/*
 * Shows a bottom-sheet menu with a privacy-policy link, an open-source licenses screen, a sign-out
 * option and, when the state carries a uid, footer rows whose uid row copies it to the clipboard.
 * Each new MenuFeatureState runs onModel, which rebuilds the Epoxy list inside the inflated
 * layout. Clicking sign-out sends a Logout wish through emitter, and the feature's answer comes
 * back as MenuFeatureNews to onEvent, which either leaves for the login screen or shows the error.
 * The binding is built lazily from the fragment and kodein on first use.
 */
package com.soltalio.rply.ui.screen

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.Toast
import androidx.core.content.ContextCompat
import androidx.navigation.fragment.findNavController
import com.airbnb.epoxy.EpoxyRecyclerView
import com.cylerel.core2.android.lifecycleAwareLazy
import com.cylerel.core2.android.binding.AndroidBinding
import com.cylerel.core2.android.screen.BottomSheetDialog
import com.cylerel.core2.android.screen.RxView
import com.cylerel.snapreply.R
import com.soltalio.rply.core.binding.MenuFeatureBinding
import com.soltalio.rply.core.feature.MenuFeatureNews
import com.soltalio.rply.core.feature.MenuFeatureState
import com.soltalio.rply.core.feature.MenuFeatureWish
import com.soltalio.rply.ui.extensions.getContextColor
import com.soltalio.rply.ui.modelview.menuFooterModelView
import com.soltalio.rply.ui.modelview.menuOptionModelView
import com.mikepenz.aboutlibraries.LibsBuilder
import com.selbevia.rply.app.RplyApp
import org.kodein.di.direct
import org.kodein.di.generic.instance
import java.lang.reflect.Field
import splitties.toast.toast

class MenuBottomSheetDialog : BottomSheetDialog<MenuFeatureState, MenuFeatureWish, MenuFeatureNews>() {

    /**
     * Built once, on first access to binding, and tied to the fragment's lifecycle.
     */
    private val bindingDelegate = lifecycleAwareLazy { MenuFeatureBinding(this, kodein) }
    override val binding: AndroidBinding<RxView<MenuFeatureState, MenuFeatureWish, MenuFeatureNews>>
        get() = bindingDelegate.value

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The transparent window background lets the inflated layout supply the sheet's look; both
        // calls throw if the fragment has no dialog or window.
        dialog!!.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        // requestFeature must run before the dialog's content is set, or Android throws.
        dialog!!.window!!.requestFeature(Window.FEATURE_NO_TITLE)
        return inflater.inflate(R.layout.dialog_sheet_menu, container, false)
    }

    /**
     * Runs with the state as receiver, so uid below is the state's value; view!! means it needs
     * the created view.
     */
    override val onModel: MenuFeatureState.() -> Unit = {
        view!!.findViewById<EpoxyRecyclerView>(R.id.dialog_menu_epoxy).withModels {
            menuOptionModelView {
                // Stable ids let Epoxy match rows between rebuilds instead of recreating them.
                id("menu:policy")
                textRes(R.string.sheet_menu_policy)
                onClickListener {
                    val context = requireContext()
                    val intent = Intent(Intent.ACTION_VIEW).apply {
                        addCategory(Intent.CATEGORY_DEFAULT)
                        data = Uri.parse(context.getString(R.string.url_privacy_policy))
                        addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    }
                    // Only open the link when an exported activity can handle it
                    val info = intent.resolveActivityInfo(context.packageManager, intent.flags)
                    // If no activity resolves, the click does nothing and the user gets no
                    // feedback.
                    if (info != null && info.exported) {
                        ContextCompat.startActivity(context, intent, null)
                    }
                }
            }
            menuOptionModelView {
                id("menu:licenses")
                text(getString(R.string.sheet_menu_licenses))
                onClickListener {
                    // The library list is fed the reflected fields bound in kodein under the tag
                    // "fields".
                    LibsBuilder()
                        .withFields(kodein.direct.instance<Array<Field>>(tag = "fields"))
                        .start(requireContext())
                }
            }
            menuOptionModelView {
                id("menu:signout")
                textRes(R.string.sheet_menu_signout)
                textColor(requireContext().getContextColor(R.color.red_400))
                // Only sends the wish; the outcome arrives later in onEvent.
                onClickListener { emitter.accept(MenuFeatureWish.Logout) }
            }
            // Both footer rows appear only while the state holds a uid.
            if (uid != null) {
                menuFooterModelView {
                    id("versions")
                    text("V1.2.12-release (28) ")
                }
            }
            if (uid != null) {
                menuFooterModelView {
                    id("footer")
                    text(getString(R.string.template_uid, uid))
                    onClickListener {
                        // Copies the raw uid as plain text, then confirms with a short toast.
                        copyUid(requireContext(), uid!!)
                        toast(getString(R.string.menu_toast_copied_to_clipboard))
                    }
                }
            }
        }
    }

    override fun onEvent(event: MenuFeatureNews) = when (event) {
        MenuFeatureNews.LogoutSuccess -> {
            // Closes the sheet, ends the app session, then moves from the feed to the login
            // screen.
            dismiss()
            (requireActivity().application as RplyApp).endSession()
            findNavController().navigate(R.id.action_feedFragment_to_loginFragment)
        }
        is MenuFeatureNews.LogoutFailure -> {
            // On failure the sheet stays open and the user sees the failure message from
            // event.msg.
            Toast.makeText(
                requireContext(),
                getString(R.string.menu_signout_fail, event.msg),
                Toast.LENGTH_LONG
            ).show()
        }
    }

    // UTILITY FUNCTIONS

    private fun copyUid(context: Context, uid: String) {
        (context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager)
            .setPrimaryClip(ClipData.newPlainText("UID", uid))
    }
}
