package com.soltalio.cloud.billing

/**
 * A purchase that did not go through: the store's response code when it gave one, else a reason.
 */
class BillingException(message: String, val responseCode: Int? = null) : Exception(message) {
  constructor(responseCode: Int) : this("Billing failed with response code $responseCode", responseCode)
}
