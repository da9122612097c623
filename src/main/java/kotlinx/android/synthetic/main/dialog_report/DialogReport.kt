// Stands in for the accessors the kotlin-android-extensions plugin generated for
// layout/dialog_report.xml: each property finds its view by id in the fragment's view.
package kotlinx.android.synthetic.main.dialog_report

import android.widget.CheckBox
import androidx.fragment.app.Fragment
import com.cylerel.snapreply.R
import com.google.android.material.button.MaterialButton
import com.google.android.material.textfield.TextInputLayout

val Fragment.dialog_report_text_reason: TextInputLayout
    get() = requireView().findViewById(R.id.dialog_report_text_reason)

val Fragment.dialog_report_check: CheckBox
    get() = requireView().findViewById(R.id.dialog_report_check)

val Fragment.dialog_report_text_mail: TextInputLayout
    get() = requireView().findViewById(R.id.dialog_report_text_mail)

val Fragment.dialog_report_button_cancel: MaterialButton
    get() = requireView().findViewById(R.id.dialog_report_button_cancel)

val Fragment.dialog_report_button_send: MaterialButton
    get() = requireView().findViewById(R.id.dialog_report_button_send)
