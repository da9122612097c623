/*
 * Streams premium status changes and launches a purchase flow from an Activity.
 */
package com.soltalio.rply.core.definitions

import android.app.Activity

import io.reactivex.Observable

interface BillingService {
  fun observePremiumStatus(): Observable<Boolean>

  suspend fun launchPurchase(activity: Activity): Boolean
}
