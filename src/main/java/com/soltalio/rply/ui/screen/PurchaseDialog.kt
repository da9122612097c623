/*
 * Shows a full-screen purchase dialog backed by a MvRx PurchaseViewModel. The purchase button asks
 * the view model to start a purchase with the host activity. The resulting purchase async value
 * comes back in two ways: invalidate re-renders the buttons on every state change, and a
 * subscription reacts to Fail with an error snackbar and to Success with a confirmation snackbar,
 * followed by dismissal one second later.
 */
package com.soltalio.rply.ui.screen

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.lifecycleScope
import com.airbnb.mvrx.Fail
import com.airbnb.mvrx.Loading
import com.airbnb.mvrx.Success
import com.airbnb.mvrx.fragmentViewModel
import com.airbnb.mvrx.withState
import com.google.android.material.snackbar.Snackbar
import com.cylerel.snapreply.R
import com.soltalio.core3.onClick
import com.soltalio.core3.screen.Core3RoundedCornersDialog
import com.soltalio.rply.core.viewmodel.PurchaseState
import com.soltalio.rply.core.viewmodel.PurchaseViewModel
import kotlinx.android.synthetic.main.dialog_purchase.*
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class PurchaseDialog : Core3RoundedCornersDialog(R.layout.dialog_purchase) {

    /**
     * Created by fragmentViewModel, so the purchase state is scoped to this dialog rather than the
     * activity.
     */
    private val viewModel: PurchaseViewModel by fragmentViewModel()

    // Buttons are locked while a purchase is running or has completed
    override fun invalidate() = withState(viewModel) {
        purchase_button.isEnabled =
            it.purchase !is Loading && it.purchase !is Success
        purchase_dismiss.isEnabled =
            it.purchase !is Loading && it.purchase !is Success
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Set in onCreate, before the dialog is built, so the app dialog theme is applied.
        setStyle(DialogFragment.STYLE_NORMAL, R.style.AppTheme_Dialog)
    }

    override fun onStart() {
        super.onStart()

        // Done in onStart because the dialog window exists by then; matching parent in both
        // directions makes the dialog fill the screen.
        dialog!!.window?.setLayout(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)


        purchase_dismiss.onClick {
            dismiss()
        }

        // uniqueOnly with a fixed id delivers each purchase result once, so a Fail or Success is
        // not replayed as a second snackbar when the view is recreated.
        viewModel.selectSubscribe(PurchaseState::purchase, uniqueOnly("purchase_dialog")) {

            when(it){
                is Fail -> {
                    Snackbar.make(purchase_root,
                        "Purchase failed: ${it.error}",
                        Snackbar.LENGTH_LONG).show()
                }
                is Success -> lifecycleScope.launch {
                    Snackbar.make(purchase_root,
                        "Purchase successful",
                        Snackbar.LENGTH_SHORT).show()

                    // The one-second pause keeps the success snackbar visible before closing;
                    // lifecycleScope cancels it if the fragment is destroyed first.
                    delay(1_000)
                    dismiss()
                }
                else -> Unit
            }

        }

        purchase_button.onClick {
            // requireActivity throws if the fragment is no longer attached to an activity.
            viewModel.startPurchase(requireActivity())
        }
    }


}
