/*
 * Shows a rating prompt wired to a reactive feature. Clicks and rating changes become RatingWish
 * values, which are pushed into the binding with unary plus. The feature state returns through
 * onModel to enable the OK button. One-off RatingNews events arrive in onEvent: a store redirect
 * opens the app's store page, a feedback request shows a toast, and each of the three branches
 * closes the dialog.
 */
package com.soltalio.rply.ui.screen

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import com.cylerel.core2.android.binding.AndroidBinding
import com.cylerel.core2.android.screen.RxRoundedCornersDialog
import com.cylerel.core2.android.screen.RxView
import com.cylerel.snapreply.R
import com.jakewharton.rxbinding3.view.clicks
import com.jakewharton.rxbinding3.widget.ratingChanges
import com.soltalio.rply.core.binding.RatingDialogFeatureBinding
import com.soltalio.rply.core.feature.RatingFeatureState
import com.soltalio.rply.core.feature.RatingNews
import com.soltalio.rply.core.feature.RatingWish
import kotlinx.android.synthetic.main.dialog_rate.*
import splitties.toast.longToast

class RateDialog : RxRoundedCornersDialog<RatingFeatureState, RatingWish, RatingNews>(R.layout.dialog_rate) {

    /**
     * lazy defers building the binding, which takes this dialog and its kodein container, until
     * the base class first reads it.
     */
    override val binding: AndroidBinding<RxView<RatingFeatureState, RatingWish, RatingNews>> by lazy {
        RatingDialogFeatureBinding(this, kodein)
    }


    /**
     * Runs with the state as receiver, so submitButtonEnabled is read from RatingFeatureState.
     */
    override val onModel: RatingFeatureState.() -> Unit = {
        dialog_rate_button_ok.isEnabled = submitButtonEnabled
    }

    override fun onEvent(event: RatingNews) {


        when (event) {
            RatingNews.RedirectToStore -> {
                requireContext().longToast(R.string.rating_positive_promt)

                // Opens the store listing through a generic ACTION_VIEW intent on the listing URI.
                requireContext().startActivity(
                        Intent(
                                Intent.ACTION_VIEW,
                                Uri.parse("http://play.google.com/store/apps/details?id=com.cylerel.snapreply")
                        )
                )

                // dismissAllowingStateLoss avoids the exception plain dismiss raises if state was
                // already saved, which can happen once the store activity starts.
                dismissAllowingStateLoss()
            }
            RatingNews.OpenFeedbackForm -> {
                requireContext().longToast(getString(R.string.dialog_rating_negative))
                dismissAllowingStateLoss()
            }
            RatingNews.CloseDialog -> {
                dismissAllowingStateLoss()
            }
        }.also { }
    }


    /**
     * ratingChanges emits the current rating on subscribe; skipping it means only user changes
     * send RatingChanges.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)


        +(dialog_rate_button_reject.clicks().map { RatingWish.RejectRating })
        +(dialog_rate_button_ok.clicks().map { RatingWish.SubmitRating })
        +(ratingBar.ratingChanges().skipInitialValue().map { RatingWish.RatingChanges(it.toInt()) })
    }
}
