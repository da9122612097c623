// Stand-in for splitties-toast (not served): the toast and longToast calls the app makes, each
// showing an android.widget.Toast (LENGTH_SHORT / LENGTH_LONG) with the text or string resource.
package splitties.toast

import android.content.Context
import android.widget.Toast
import androidx.annotation.StringRes
import androidx.fragment.app.Fragment

fun Fragment.toast(msg: CharSequence) = Toast.makeText(requireContext(), msg, Toast.LENGTH_SHORT).show()

fun Context.longToast(msg: CharSequence) = Toast.makeText(this, msg, Toast.LENGTH_LONG).show()

fun Context.longToast(@StringRes msgResId: Int) = Toast.makeText(this, msgResId, Toast.LENGTH_LONG).show()
