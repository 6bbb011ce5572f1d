// Stand-in for the Google Mobile Ads SDK's MobileAds: the SDK is only in Google's own repository,
// which isn't served here, and its ads come only from Google's servers. Also holds the test hook
// for the whole package: setNextLoadError(code) makes the next loadAd of any ad (AdView,
// InterstitialAd, RewardedVideoAd) fail with that AdMob error code (0 internal error, 1 invalid
// request, 2 network error, 3 no fill).
package com.google.android.gms.ads;

import android.content.Context;

import com.google.android.gms.ads.reward.RewardedVideoAd;

public class MobileAds {
    private static int nextLoadError = -1;

    // The SDK's setup only concerns Google's servers, and there are none here.
    public static void initialize(Context context, String applicationCode) {
    }

    public static RewardedVideoAd getRewardedVideoAdInstance(Context context) {
        // A new ad on each call, where the SDK hands back one shared instance.
        return new RewardedVideoAd();
    }

    // Test hook: the next loadAd answers onAdFailedToLoad with this code.
    public static void setNextLoadError(int errorCode) {
        nextLoadError = errorCode;
    }

    // Returns the error code for a load that starts now: the hook's code once, else 1 (invalid
    // request) when there is no ad unit id, else -1 (loaded).
    public static int takeLoadError(String adUnitId) {
        int code = nextLoadError;
        nextLoadError = -1;
        if (code >= 0) return code;
        return adUnitId == null || adUnitId.isEmpty() ? 1 : -1;
    }
}
