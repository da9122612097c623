// Stands in for the accessors the kotlin-android-extensions plugin generated for
// layout/dialog_reply.xml: each property finds its view by id in the fragment's view.
package kotlinx.android.synthetic.main.dialog_reply

import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.cylerel.snapreply.R
import com.google.android.material.button.MaterialButton

val Fragment.reply_root: LinearLayout
    get() = requireView().findViewById(R.id.reply_root)

val Fragment.dialog_reply_content: LinearLayout
    get() = requireView().findViewById(R.id.dialog_reply_content)

val Fragment.dialog_reply_text: TextView
    get() = requireView().findViewById(R.id.dialog_reply_text)

val Fragment.dialog_reply_edittext: EditText
    get() = requireView().findViewById(R.id.dialog_reply_edittext)

val Fragment.dialog_reply_footnote: TextView
    get() = requireView().findViewById(R.id.dialog_reply_footnote)

val Fragment.dialog_reply_button: MaterialButton
    get() = requireView().findViewById(R.id.dialog_reply_button)
