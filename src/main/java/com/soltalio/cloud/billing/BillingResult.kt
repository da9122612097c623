package com.soltalio.cloud.billing

/**
 * How a purchase flow ended: bought, canceled by the user, or failed with an exception.
 */
sealed class BillingResult {
  object Success : BillingResult()
  object Canceled : BillingResult()
  class Failure(val exception: Exception) : BillingResult()
}
