// Stand-in for Google Play's in-app billing service (the Play Store app is not on this machine):
// supports API 3, knows only the products and purchases it is given, and answers unpaid. Its buy
// intent opens Play's purchase screen, which never runs here: a paid result only comes from a
// test's own call.
package com.android.vending.billing;

import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;

import java.util.ArrayList;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Answers billing calls from two maps that addProduct and addPurchase fill, and consumePurchase
 * removes a purchase by its token. Unlike Play's service, it ignores the package name, product
 * type and continuation token, returns every stored purchase in one page without
 * INAPP_PURCHASE_ITEM_LIST, and builds product details holding only productId and price.
 */
public class InAppBillingService extends Service {
    static final int RESULT_OK = 0;
    static final int RESULT_BILLING_UNAVAILABLE = 3;
    static final int RESULT_ITEM_NOT_OWNED = 8;

    // productId -> its details JSON
    private final Map<String, String> mProducts = new ConcurrentHashMap<>();
    // purchaseToken -> {purchase data, signature}
    private final Map<String, String[]> mPurchases = new ConcurrentHashMap<>();

    public void addProduct(String productId, String price) throws JSONException {
        mProducts.put(productId, new JSONObject().put("productId", productId).put("price", price).toString());
    }

    public void addPurchase(String purchaseData, String signature) throws JSONException {
        mPurchases.put(new JSONObject(purchaseData).getString("purchaseToken"), new String[] {purchaseData, signature});
    }

    @Override
    public IBinder onBind(Intent intent) {
        return new IInAppBillingService.Stub() {
            @Override
            public int isBillingSupported(int apiVersion, String packageName, String type) {
                return apiVersion == 3 ? RESULT_OK : RESULT_BILLING_UNAVAILABLE;
            }

            @Override
            public Bundle getSkuDetails(int apiVersion, String packageName, String type, Bundle skusBundle) {
                ArrayList<String> details = new ArrayList<>();
                for (String sku : skusBundle.getStringArrayList("ITEM_ID_LIST")) {
                    if (mProducts.containsKey(sku)) {
                        details.add(mProducts.get(sku));
                    }
                }
                Bundle answer = new Bundle();
                answer.putInt("RESPONSE_CODE", RESULT_OK);
                answer.putStringArrayList("DETAILS_LIST", details);
                return answer;
            }

            @Override
            public Bundle getBuyIntent(int apiVersion, String packageName, String sku, String type, String developerPayload) {
                Intent screen = new Intent().setClassName("com.android.vending", "com.android.vending.billing.PurchaseActivity")
                        .putExtra("productId", sku);
                Bundle answer = new Bundle();
                answer.putInt("RESPONSE_CODE", RESULT_OK);
                answer.putParcelable("BUY_INTENT",
                        PendingIntent.getActivity(InAppBillingService.this, 0, screen, PendingIntent.FLAG_IMMUTABLE));
                return answer;
            }

            @Override
            public Bundle getPurchases(int apiVersion, String packageName, String type, String continuationToken) {
                ArrayList<String> data = new ArrayList<>();
                ArrayList<String> signatures = new ArrayList<>();
                for (String[] purchase : mPurchases.values()) {
                    data.add(purchase[0]);
                    signatures.add(purchase[1]);
                }
                Bundle answer = new Bundle();
                answer.putInt("RESPONSE_CODE", RESULT_OK);
                answer.putStringArrayList("INAPP_PURCHASE_DATA_LIST", data);
                answer.putStringArrayList("INAPP_DATA_SIGNATURE_LIST", signatures);
                return answer;
            }

            @Override
            public int consumePurchase(int apiVersion, String packageName, String purchaseToken) {
                return mPurchases.remove(purchaseToken) != null ? RESULT_OK : RESULT_ITEM_NOT_OWNED;
            }
        };
    }
}
