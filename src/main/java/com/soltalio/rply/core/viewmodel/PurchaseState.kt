/*
 * MvRx state for the purchase's progress, Uninitialized before starting.
 */
package com.soltalio.rply.core.viewmodel

import com.airbnb.mvrx.Async
import com.airbnb.mvrx.MvRxState
import com.airbnb.mvrx.Uninitialized

data class PurchaseState(val purchase: Async<Boolean> = Uninitialized) : MvRxState
