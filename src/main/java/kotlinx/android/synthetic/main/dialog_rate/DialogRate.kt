// View accessors for layout dialog_rate, as the Kotlin Android Extensions plugin (not available to
// this build) would generate them: each finds its view by id in the fragment's view.
package kotlinx.android.synthetic.main.dialog_rate

import android.widget.RatingBar
import androidx.fragment.app.Fragment
import com.cylerel.snapreply.R
import com.google.android.material.button.MaterialButton

val Fragment.ratingBar: RatingBar
    get() = requireView().findViewById(R.id.ratingBar)

val Fragment.dialog_rate_button_reject: MaterialButton
    get() = requireView().findViewById(R.id.dialog_rate_button_reject)

val Fragment.dialog_rate_button_ok: MaterialButton
    get() = requireView().findViewById(R.id.dialog_rate_button_ok)
