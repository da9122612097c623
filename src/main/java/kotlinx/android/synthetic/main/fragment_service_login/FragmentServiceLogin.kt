// The view accessors the kotlin-android-extensions plugin would generate for
// res/layout/fragment_service_login.xml: each finds its view by id in the fragment's view.
package kotlinx.android.synthetic.main.fragment_service_login

import android.widget.TextView
import androidx.fragment.app.Fragment
import com.cylerel.snapreply.R
import com.google.android.material.button.MaterialButton
import com.google.android.material.textfield.TextInputLayout

val Fragment.service_login_email: TextInputLayout
    get() = requireView().findViewById(R.id.service_login_email)

val Fragment.service_login_password: TextInputLayout
    get() = requireView().findViewById(R.id.service_login_password)

val Fragment.service_login_error: TextView
    get() = requireView().findViewById(R.id.service_login_error)

val Fragment.service_login_button: MaterialButton
    get() = requireView().findViewById(R.id.service_login_button)
