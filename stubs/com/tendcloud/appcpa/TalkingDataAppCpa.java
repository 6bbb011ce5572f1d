// Stand-in for TalkingData's ad-tracking TalkingDataAppCpa: its library is not served here and its
// tracking service can't be reached. Logs each call with its values.
package com.tendcloud.appcpa;

import android.content.Context;
import android.util.Log;

public class TalkingDataAppCpa {
    static final String TAG = "TalkingDataAppCpa";

    public static void init(Context context, String appId, String channelId) {
        Log.d(TAG, "init appId=" + appId + " channelId=" + channelId);
    }

    public static void onRegister(String account) {
        Log.d(TAG, "onRegister " + account);
    }

    public static void onLogin(String account) {
        Log.d(TAG, "onLogin " + account);
    }

    public static void onCreateRole(String roleName) {
        Log.d(TAG, "onCreateRole " + roleName);
    }

    public static void onPay(String account, String orderId, int amountCents, String currency, String payType) {
        Log.d(TAG, "onPay account=" + account + " order=" + orderId + " amount=" + amountCents + " currency=" + currency + " payType=" + payType);
    }
}
