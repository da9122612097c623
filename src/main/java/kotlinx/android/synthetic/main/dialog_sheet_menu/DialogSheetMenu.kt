// Stands in for the accessors the kotlin-android-extensions plugin generated for
// layout/dialog_sheet_menu.xml: the property finds its view by id in the fragment's view.
package kotlinx.android.synthetic.main.dialog_sheet_menu

import androidx.fragment.app.Fragment
import com.airbnb.epoxy.EpoxyRecyclerView
import com.cylerel.snapreply.R

val Fragment.dialog_menu_epoxy: EpoxyRecyclerView
    get() = requireView().findViewById(R.id.dialog_menu_epoxy)
