// View accessors for layout dialog_purchase, as the Kotlin Android Extensions plugin (not
// available to this build) would generate them: each finds its view by id in the fragment's view.
package kotlinx.android.synthetic.main.dialog_purchase

import android.widget.LinearLayout
import androidx.fragment.app.Fragment
import com.cylerel.snapreply.R
import com.google.android.material.button.MaterialButton

val Fragment.purchase_root: LinearLayout
    get() = requireView().findViewById(R.id.purchase_root)

val Fragment.purchase_button: MaterialButton
    get() = requireView().findViewById(R.id.purchase_button)

val Fragment.purchase_dismiss: MaterialButton
    get() = requireView().findViewById(R.id.purchase_dismiss)
