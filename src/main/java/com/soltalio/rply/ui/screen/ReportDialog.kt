/*
 * Shows a rounded-corner dialog where the user reports a reply with a reason and an optional
 * email. View input becomes ReportWish values that the binding consumes, and the binding sends
 * back ReportDialogViewModel states through onModel and FeedReportNews through onEvent. The reply
 * must be given through the secondary constructor before the dialog is shown.
 */
package com.soltalio.rply.ui.screen

import android.os.Bundle
import android.view.View
import com.cylerel.core2.android.lifecycleAwareLazy
import com.cylerel.core2.android.binding.AndroidBinding
import com.cylerel.core2.android.screen.RxRoundedCornersDialog
import com.cylerel.core2.android.screen.RxView
import com.cylerel.snapreply.R
import com.jakewharton.rxbinding3.view.clicks
import com.jakewharton.rxbinding3.widget.checkedChanges
import com.jakewharton.rxbinding3.widget.textChanges
import com.soltalio.core3.onClick
import com.soltalio.rply.core.binding.ReportDialogBinding
import com.soltalio.rply.core.binding.ReportDialogViewModel
import com.soltalio.rply.core.feature.FeedReportNews
import com.soltalio.rply.core.feature.ReportWish
import com.soltalio.rply.core.model.Reply
import kotlinx.android.synthetic.main.dialog_report.*

class ReportDialog() : RxRoundedCornersDialog<ReportDialogViewModel, ReportWish, FeedReportNews>(R.layout.dialog_report) {
    // This is set only by the secondary constructor, so the no-argument constructor leaves it
    // unset, and onCreate checks for that.
    private lateinit var reply: Reply

    constructor(reply: Reply) : this() {
        this.reply = reply
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A dialog the framework re-creates has no reply to report, so it closes.
        if (!::reply.isInitialized) dismiss()
    }

    // The binding is built lazily and tied to the dialog's lifecycle, and it takes the kodein
    // container and this dialog as its view.
    override val binding: AndroidBinding<RxView<ReportDialogViewModel, ReportWish, FeedReportNews>> by lifecycleAwareLazy {
        ReportDialogBinding(kodein, this)
    }

    // Each model sets whether the send button and the email field are enabled and which errors the
    // two inputs show.
    override val onModel: (ReportDialogViewModel) -> Unit = {
        dialog_report_button_send.isEnabled = it.sendButtonEnabled
        dialog_report_text_mail.error = it.emailInputError
        dialog_report_text_reason.error = it.reasonInputError
        dialog_report_text_mail.isEnabled = it.emailInputEnabled
    }

    override fun onEvent(event: FeedReportNews) {
        when (event) {
            // Only ReportSent closes the dialog, and every other news item is ignored.
            FeedReportNews.ReportSent -> dismiss()
            else -> Unit
        }
    }

    // The send wish reads the checkbox at click time instead of taking it from the CheckboxStateChanges
    // stream.
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // A send click carries the reason text, then the email text or null when the checkbox is
        // unchecked, then the reply; with an email typed but the box unchecked, the email sent is
        // null.
        super.onViewCreated(view, savedInstanceState)

        // Each input is turned into a wish and fed to the binding
        + dialog_report_text_mail.editText!!.textChanges().map { ReportWish.EmailTextEnters(it.toString()) }
        + dialog_report_text_reason.editText!!.textChanges().map { ReportWish.ReasonTextEnters(it.toString()) }
        + dialog_report_check.checkedChanges().map { ReportWish.CheckboxStateChanges(it) }
        + dialog_report_button_send.clicks().map { ReportWish.SendButtonClicks(dialog_report_text_reason.editText!!.text.toString(), dialog_report_text_mail.editText!!.text.toString().takeIf { dialog_report_check.isChecked }, reply) }
        // Cancel closes the dialog directly, without sending a wish to the binding.
        dialog_report_button_cancel.onClick { dismiss() }
    }

    companion object {
        const val DEFAULT_VALUE = 0
    }
}
