// Stand-in for Play Billing's BillingClient (the Play Store's billing service cannot be had here).
// It answers unpaid, as a store where nothing was bought:
// - startConnection sets up at once (OK) on the caller's thread;
// - querySkuDetailsAsync lists every product asked for (a SkuDetails priced "$1.99");
// - queryPurchases answers the purchases owned, none unless a test recorded one;
// - launchBillingFlow returns OK (the flow is launched) and the flow ends without a purchase: the
//   PurchasesUpdatedListener gets SERVICE_UNAVAILABLE and no purchases, posted to the main looper
//   (under Robolectric's paused looper it arrives when the test idles the main looper);
// - acknowledgePurchase marks an owned purchase acknowledged (ITEM_NOT_OWNED for another token).
// Only a test's own call records a purchase: recordTestPurchase(context, sku) makes the product
// owned (an unacknowledged in-app purchase, kept in the app's SharedPreferences
// "play_billing_stand_in", so a fresh app data dir owns nothing) and hands it at once, on the
// test's thread, to the PurchasesUpdatedListener (OK) of every connected client of that app; a flow
// still open then ends with that purchase instead of SERVICE_UNAVAILABLE.
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;

public class BillingClient {
    private static final String PREFS = "play_billing_stand_in";
    private static final String KEY_OWNED_PREFIX = "owned_";
    private static final List<WeakReference<BillingClient>> CONNECTED = new CopyOnWriteArrayList<>();

    private final Context context;
    private final PurchasesUpdatedListener listener;
    private volatile boolean connected;
    private volatile boolean flowOpen;

    private BillingClient(Context context, PurchasesUpdatedListener listener) {
        this.context = context.getApplicationContext();
        this.listener = listener;
    }

    public static Builder newBuilder(Context context) {
        return new Builder(context);
    }

    public void startConnection(BillingClientStateListener stateListener) {
        if (!connected) {
            connected = true;
            CONNECTED.add(new WeakReference<>(this));
        }
        stateListener.onBillingSetupFinished(result(BillingResponseCode.OK));
    }

    public void querySkuDetailsAsync(SkuDetailsParams params, SkuDetailsResponseListener responseListener) {
        if (!connected) {
            responseListener.onSkuDetailsResponse(disconnected(), null);
            return;
        }
        List<SkuDetails> details = new ArrayList<>();
        try {
            for (String sku : params.getSkusList()) {
                details.add(new SkuDetails(new JSONObject()
                        .put("productId", sku)
                        .put("type", params.getSkuType())
                        .put("price", "$1.99")
                        .put("price_amount_micros", 1990000L)
                        .put("price_currency_code", "USD")
                        .put("title", sku)
                        .put("description", sku)
                        .toString()));
            }
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        responseListener.onSkuDetailsResponse(result(BillingResponseCode.OK), details);
    }

    public Purchase.PurchasesResult queryPurchases(String skuType) {
        if (!connected) {
            return new Purchase.PurchasesResult(disconnected(), null);
        }
        List<Purchase> purchases = new ArrayList<>();
        JSONArray owned = owned(context, skuType);
        try {
            for (int i = 0; i < owned.length(); i++) {
                purchases.add(new Purchase(owned.getJSONObject(i).toString(), ""));
            }
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        return new Purchase.PurchasesResult(result(BillingResponseCode.OK), purchases);
    }

    public BillingResult launchBillingFlow(Activity activity, BillingFlowParams params) {
        if (!connected) {
            return disconnected();
        }
        flowOpen = true;
        new Handler(Looper.getMainLooper()).post(() -> {
            if (flowOpen) {
                flowOpen = false;
                listener.onPurchasesUpdated(result(BillingResponseCode.SERVICE_UNAVAILABLE), null);
            }
        });
        return result(BillingResponseCode.OK);
    }

    public void acknowledgePurchase(AcknowledgePurchaseParams params, AcknowledgePurchaseResponseListener responseListener) {
        if (!connected) {
            responseListener.onAcknowledgePurchaseResponse(disconnected());
            return;
        }
        boolean found = false;
        synchronized (BillingClient.class) {
            JSONArray owned = owned(context, SkuType.INAPP);
            try {
                for (int i = 0; i < owned.length(); i++) {
                    JSONObject purchase = owned.getJSONObject(i);
                    if (purchase.optString("purchaseToken").equals(params.getPurchaseToken())) {
                        purchase.put("acknowledged", true);
                        found = true;
                    }
                }
            } catch (JSONException e) {
                throw new IllegalStateException(e);
            }
            saveOwned(context, SkuType.INAPP, owned);
        }
        responseListener.onAcknowledgePurchaseResponse(found
                ? result(BillingResponseCode.OK)
                : result(BillingResponseCode.ITEM_NOT_OWNED));
    }

    /**
     * Stand-in hook for tests, the only way a purchase comes about: records an in-app purchase of
     * sku as owned and hands it to every connected client of this app (see the file's comment).
     */
    public static Purchase recordTestPurchase(Context context, String sku) {
        Context app = context.getApplicationContext();
        Purchase purchase;
        synchronized (BillingClient.class) {
            try {
                JSONObject json = new JSONObject()
                        .put("orderId", "GPA.STAND-IN-" + UUID.randomUUID())
                        .put("packageName", app.getPackageName())
                        .put("productId", sku)
                        .put("purchaseTime", System.currentTimeMillis())
                        .put("purchaseState", 0)
                        .put("purchaseToken", UUID.randomUUID().toString())
                        .put("acknowledged", false);
                JSONArray owned = owned(app, SkuType.INAPP);
                owned.put(json);
                saveOwned(app, SkuType.INAPP, owned);
                purchase = new Purchase(json.toString(), "");
            } catch (JSONException e) {
                throw new IllegalStateException(e);
            }
        }
        for (WeakReference<BillingClient> ref : CONNECTED) {
            BillingClient client = ref.get();
            if (client == null) {
                CONNECTED.remove(ref);
            } else if (client.context == app) {
                client.flowOpen = false;
                client.listener.onPurchasesUpdated(result(BillingResponseCode.OK),
                        new ArrayList<>(Collections.singletonList(purchase)));
            }
        }
        return purchase;
    }

    private static JSONArray owned(Context context, String skuType) {
        String stored = prefs(context).getString(KEY_OWNED_PREFIX + skuType, "[]");
        try {
            return new JSONArray(stored);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void saveOwned(Context context, String skuType, JSONArray owned) {
        prefs(context).edit().putString(KEY_OWNED_PREFIX + skuType, owned.toString()).commit();
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    private static BillingResult disconnected() {
        return result(BillingResponseCode.SERVICE_DISCONNECTED);
    }

    private static BillingResult result(int code) {
        return BillingResult.newBuilder().setResponseCode(code).build();
    }

    public static final class Builder {
        private final Context context;
        private PurchasesUpdatedListener listener;

        private Builder(Context context) {
            this.context = context;
        }

        public Builder enablePendingPurchases() {
            return this;
        }

        public Builder setListener(PurchasesUpdatedListener listener) {
            this.listener = listener;
            return this;
        }

        public BillingClient build() {
            if (listener == null) {
                throw new IllegalArgumentException("Please provide a valid listener for purchases updates.");
            }
            return new BillingClient(context, listener);
        }
    }

    public @interface BillingResponseCode {
        int SERVICE_DISCONNECTED = -1;
        int OK = 0;
        int USER_CANCELED = 1;
        int SERVICE_UNAVAILABLE = 2;
        int ITEM_NOT_OWNED = 8;
    }

    public @interface SkuType {
        String INAPP = "inapp";
    }
}
