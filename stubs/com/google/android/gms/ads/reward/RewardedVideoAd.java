// Stand-in for the Google Mobile Ads SDK's RewardedVideoAd: the SDK is only in Google's own
// repository, which isn't served here, and its ads come only from Google's servers. Loads answer
// on the main looper; a shown video opens and starts at once, and plays to its end, grants its
// reward and closes in a later message on the main looper.
package com.google.android.gms.ads.reward;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.MobileAds;

public class RewardedVideoAd {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private RewardedVideoAdListener listener;
    private boolean loaded;

    public void setRewardedVideoAdListener(RewardedVideoAdListener adListener) {
        listener = adListener;
    }

    public void loadAd(String adUnitId, AdRequest request) {
        final int error = MobileAds.takeLoadError(adUnitId);
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (listener == null) return;
                loaded = error < 0;
                if (loaded) listener.onRewardedVideoAdLoaded();
                else listener.onRewardedVideoAdFailedToLoad(error);
            }
        });
    }

    public void show() {
        if (!loaded || listener == null) return;
        loaded = false;
        listener.onRewardedVideoAdOpened();
        listener.onRewardedVideoStarted();
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (listener == null) return;
                listener.onRewardedVideoCompleted();
                // This reward carries no type or amount, unlike the SDK's RewardItem.
                listener.onRewarded(new RewardItem() {
                });
                listener.onRewardedVideoAdClosed();
            }
        });
    }

    // The stand-in plays no media, so there is nothing to resume or pause.
    public void resume(Context context) {
    }

    public void pause(Context context) {
    }

    public void destroy(Context context) {
        listener = null;
        loaded = false;
    }
}
