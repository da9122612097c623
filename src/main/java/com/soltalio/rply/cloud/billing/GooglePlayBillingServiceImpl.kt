/*
 * Sells and tracks one in-app product through the Play billing client, keeping ownership in a
 * boolean preference and in a replaying relay that observers subscribe to. Once the connection
 * succeeds, it loads the product details into a deferred and then checks existing purchases to set
 * the premium flag. launchPurchase waits for those details, starts the store flow and suspends
 * until onPurchasesUpdated or handlePurchase pushes a result through a publish relay. Bought items
 * are acknowledged when needed and mark the user premium.
 */
package com.soltalio.rply.cloud.billing

import android.app.Activity
import android.util.Log
import com.android.billingclient.api.AcknowledgePurchaseParams
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClient.BillingResponseCode
import com.android.billingclient.api.BillingClient.SkuType
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.BillingResult as PlayBillingResult
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesUpdatedListener
import com.android.billingclient.api.SkuDetails
import com.android.billingclient.api.SkuDetailsParams
import com.android.billingclient.api.acknowledgePurchase
import com.android.billingclient.api.querySkuDetails
import com.chibatching.kotpref.KotprefModel
import com.jakewharton.rxrelay2.BehaviorRelay
import com.jakewharton.rxrelay2.PublishRelay
import com.soltalio.cloud.billing.BillingException
import com.soltalio.cloud.billing.BillingResult
import com.soltalio.rply.core.definitions.BillingService
import io.reactivex.Observable
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.rx2.awaitFirst
import kotlinx.coroutines.withContext
import org.json.JSONObject

class GooglePlayBillingServiceImpl : KotprefModel(), BillingService, PurchasesUpdatedListener {
  private val billingClient = BillingClient.newBuilder(context)
    .enablePendingPurchases()
    .setListener(this)
    .build()

  /**
   * Completed only by fetchDetails; launchPurchase, fetchIsPremium and getPremiumPrice suspend
   * until then, and keep waiting if setup or the details query does not succeed.
   */
  private val premiumSkuDetails = CompletableDeferred<SkuDetails>()
  /**
   * A publish relay drops results emitted while nobody subscribes, so listeners must attach before
   * the flow starts.
   */
  private val purchaseResults = PublishRelay.create<BillingResult>()

  private var _isPremium: Boolean by booleanPref(false)
  /**
   * Starts empty: observers receive nothing until setIsPremium first runs, even if the stored
   * preference is true.
   */
  private val premiumState = BehaviorRelay.create<Boolean>()

  init {
    billingClient.startConnection(object : BillingClientStateListener {
      override fun onBillingServiceDisconnected() {}

      override fun onBillingSetupFinished(billingResult: PlayBillingResult) {
        if (billingResult.responseCode == BillingResponseCode.OK) {
          GlobalScope.launch {
            fetchDetails()
            // fetchIsPremium awaits the details itself, so it cannot check purchases before they
            // load.
            withContext(Dispatchers.Default) { fetchIsPremium() }
          }
        }
      }
    })
  }

  override fun observePremiumStatus(): Observable<Boolean> = premiumState

  override suspend fun launchPurchase(activity: Activity): Boolean {
    return withContext(Dispatchers.Default) {
      val details = premiumSkuDetails.await()

      val flowParams = BillingFlowParams.newBuilder()
        .setSkuDetails(details)
        .build()

      // Listens before launching, so a result the store sends at once is not missed.
      val purchaseResult = purchaseResults.take(1).replay(1).autoConnect(0)
      // A non-OK launch code throws at once with that code, and no purchase result is awaited.
      val responseCode = billingClient.launchBillingFlow(activity, flowParams)
      if (responseCode.responseCode != BillingResponseCode.OK) {
        throw BillingException(responseCode.responseCode)
      }

      // Takes the first result from any purchase update, not only one tied to this flow.
      return@withContext when (val result = purchaseResult.awaitFirst()) {
        BillingResult.Success -> true
        is BillingResult.Failure -> throw result.exception
        BillingResult.Canceled -> throw Exception("Canceled by user")
      }
    }
  }

  override fun onPurchasesUpdated(billingResult: PlayBillingResult, purchases: MutableList<Purchase>?) {
    GlobalScope.launch {
      Log.d("Billing", "Code: ${billingResult.responseCode}, $purchases")

      when {
        // An OK code with a null list falls through to the else branch and is reported as a
        // failure.
        billingResult.responseCode == BillingResponseCode.OK && purchases != null -> {
          purchases.forEach {
            // Each purchase runs in its own coroutine, so several may emit Success; launchPurchase
            // only takes the first.
            GlobalScope.launch { handlePurchase(it) }
          }
        }
        billingResult.responseCode == BillingResponseCode.USER_CANCELED -> {
          purchaseResults.accept(BillingResult.Canceled)
        }
        else -> {
          purchaseResults.accept(BillingResult.Failure(BillingException("Unknown")))
        }
      }
    }
  }

  fun setIsPremium(isPremium: Boolean) {
    _isPremium = isPremium

    // The first call always emits, because the empty relay's null value never equals a Boolean.
    if (premiumState.value != isPremium) {
      premiumState.accept(isPremium)
    }
  }

  private suspend fun fetchDetails() {
    val params = SkuDetailsParams.newBuilder()
      .setSkusList(listOf("premium.single"))
      .setType(SkuType.INAPP)
      .build()

    with(billingClient.querySkuDetails(params)) {
      if (billingResult.responseCode == BillingResponseCode.OK) {
        // Only the "premium.single" entry completes the deferred; other SKUs are ignored.
        skuDetailsList?.forEach { details ->
          when (details.sku) {
            "premium.single" -> premiumSkuDetails.complete(details)
          }
        }
      }
    }
  }

  private suspend fun fetchIsPremium() {
    premiumSkuDetails.await()

    with(billingClient.queryPurchases(SkuType.INAPP)) {
      // A null purchase list counts as not premium.
      setIsPremium(purchasesList?.any { purchase ->
        val json = JSONObject(purchase.originalJson)
        // Reads ids from a "productIds" array when that key exists, otherwise from a single
        // "productId" field.
        val productIds = arrayListOf<String>().apply {
          if (json.has("productIds")) {
            json.optJSONArray("productIds")?.let { productIdsJSON ->
              repeat(productIdsJSON.length()) { productIdsJSON.optString(it).let { productId -> add(productId) } }
            }
          } else if (json.has("productId")) {
            add(json.optString("productId"))
          }
        }

        "premium.single" in productIds
      } ?: false)
    }
  }

  suspend fun getPremiumPrice(): String = premiumSkuDetails.await().price

  private suspend fun handlePurchase(purchase: Purchase) {
    withContext(Dispatchers.IO) {
      // Acknowledge and credit purchase
      val json = JSONObject(purchase.originalJson)

      // Any state other than PURCHASED, such as pending, is reported as Canceled and leaves the
      // premium flag unchanged.
      when (purchase.purchaseState) {
        Purchase.PurchaseState.PURCHASED -> {
          when {
            // A missing "acknowledged" key counts as already acknowledged, so no acknowledge call
            // is made.
            json.optBoolean("acknowledged", true) -> {
              purchaseResults.accept(BillingResult.Success)
            }
            else -> {
              // The token comes from "token", falling back to "purchaseToken" when that key is
              // absent.
              val acknowledgePurchaseParams = AcknowledgePurchaseParams.newBuilder()
                .setPurchaseToken(json.optString("token", json.optString("purchaseToken")))
                .build()

              billingClient.acknowledgePurchase(acknowledgePurchaseParams)
              purchaseResults.accept(BillingResult.Success)
            }
          }

          // Runs in both acknowledge branches, after Success has been emitted.
          setIsPremium(true)
        }
        else -> purchaseResults.accept(BillingResult.Canceled)
      }
    }
  }
}
