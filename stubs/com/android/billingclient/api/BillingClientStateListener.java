// Stand-in for Play Billing's BillingClientStateListener (the Play Store's billing service cannot
// be had here): told when the stand-in BillingClient's connection is set up.
package com.android.billingclient.api;

public interface BillingClientStateListener {
    void onBillingSetupFinished(BillingResult billingResult);

    void onBillingServiceDisconnected();
}
