package com.soltalio.core3.screen

import android.os.Bundle
import androidx.annotation.LayoutRes
import androidx.lifecycle.LifecycleOwner
import com.airbnb.mvrx.MvRxView
import com.airbnb.mvrx.MvRxViewId
import com.cylerel.core2.android.RoundedCornersDialog

/**
 * MvRx view shown as a dialog with rounded corners: RoundedCornersDialog inflating layoutRes, with
 * the view id, subscription lifecycle and invalidation of an MvRx fragment. Subclasses implement
 * invalidate().
 */
abstract class Core3RoundedCornersDialog(
        @LayoutRes layoutRes: Int
) : RoundedCornersDialog(layoutRes), MvRxView {

    private val mvrxViewIdProperty = MvRxViewId()

    /**
     * Kept across recreation through the saved state, so the view finds its view models again.
     */
    final override val mvrxViewId: String by mvrxViewIdProperty

    /**
     * Subscriptions follow the view while it exists, and the dialog before that.
     */
    override val subscriptionLifecycleOwner: LifecycleOwner
        get() = viewLifecycleOwnerLiveData.value ?: this

    override fun onCreate(savedInstanceState: Bundle?) {
        mvrxViewIdProperty.restoreFrom(savedInstanceState)
        super.onCreate(savedInstanceState)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        mvrxViewIdProperty.saveTo(outState)
    }

    override fun onStart() {
        super.onStart()
        // Invalidates once on start, so a dialog renders even before any state change arrives.
        postInvalidate()
    }
}
