/*
 * MvRx state tracking a sign-in attempt, Uninitialized until started.
 */
package com.soltalio.rply.core.viewmodel

import com.airbnb.mvrx.Async
import com.airbnb.mvrx.MvRxState
import com.airbnb.mvrx.Uninitialized

data class ServiceLoginState(val signInState: Async<Unit> = Uninitialized) : MvRxState
