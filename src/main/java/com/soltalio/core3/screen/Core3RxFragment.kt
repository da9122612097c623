package com.soltalio.core3.screen

import androidx.annotation.LayoutRes
import com.airbnb.mvrx.BaseMvRxFragment

/**
 * MvRx fragment whose view is inflated from layout. BaseMvRxFragment posts invalidate() when the
 * fragment starts, and the view model delegates (fragmentViewModel...) post it again on every
 * state change, so subclasses only implement invalidate().
 */
abstract class Core3RxFragment(@LayoutRes layout: Int) : BaseMvRxFragment(layout)
