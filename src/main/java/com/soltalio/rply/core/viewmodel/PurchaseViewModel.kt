/*
 * Runs a billing purchase and records its progress in PurchaseState. startPurchase starts
 * launchPurchase in an async block, and execute copies each Async stage of that Deferred into
 * purchase.
 */
package com.soltalio.rply.core.viewmodel

import android.app.Activity
import com.airbnb.mvrx.ViewModelContext
import com.soltalio.core3.viewmodel.Core3RxViewModel
import com.soltalio.core3.viewmodel.KodeinFactory
import com.soltalio.rply.core.definitions.BillingService
import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import org.kodein.di.Kodein
import org.kodein.di.generic.instance

class PurchaseViewModel(kodein: Kodein, state: PurchaseState) : Core3RxViewModel<PurchaseState>(state) {
    companion object PurchaseViewModelFactory : KodeinFactory<PurchaseViewModel, PurchaseState> {
        /**
         * Returning null lets MvRx build the default PurchaseState, with purchase Uninitialized.
         */
        override fun initialState(viewModelContext: ViewModelContext): PurchaseState? = null

        override fun create(kodein: Kodein, state: PurchaseState): PurchaseViewModel {
            return PurchaseViewModel(kodein, state)
        }
    }

    /**
     * Resolved lazily from the injected Kodein on first access.
     */
    private val billingService: BillingService by kodein.instance()

    fun startPurchase(activity: Activity): Job =
            async {
                billingService.launchPurchase(activity)
            }.execute { copy(purchase = it) }
}
