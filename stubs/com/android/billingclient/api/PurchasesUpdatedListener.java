// Stand-in for Play Billing's PurchasesUpdatedListener (the Play Store's billing service cannot be
// had here): told how a purchase flow ended, and of purchases a test records.
package com.android.billingclient.api;

import java.util.List;

public interface PurchasesUpdatedListener {
    void onPurchasesUpdated(BillingResult billingResult, List<Purchase> purchases);
}
