// Stand-in for the Google Mobile Ads SDK's InterstitialAd: the SDK is only in Google's own
// repository, which isn't served here, and its ads come only from Google's servers. Loads answer
// on the main looper; a shown ad opens at once and is closed by a later message on the main
// looper, as when the user closes it.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class InterstitialAd {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private String adUnitId;
    private AdListener listener;
    private boolean loaded;

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdListener(AdListener adListener) {
        listener = adListener;
    }

    public void loadAd(AdRequest request) {
        // A missing unit id fails with code 1 here; the SDK throws IllegalStateException instead.
        final int error = MobileAds.takeLoadError(adUnitId);
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (listener == null) return;
                loaded = error < 0;
                if (loaded) listener.onAdLoaded();
                else listener.onAdFailedToLoad(error);
            }
        });
    }

    public void show() {
        if (!loaded || listener == null) return;
        loaded = false;
        listener.onAdOpened();
        handler.post(new Runnable() {
            @Override
            public void run() {
                listener.onAdClosed();
            }
        });
    }
}
