// Stand-in for the Facebook Audience Network SDK's InterstitialAd: its ads come only from
// Facebook's servers, which can't be reached here. Loads answer on the main looper; a shown ad
// is displayed and logs its impression at once, and is dismissed by a later message on the main
// looper, as when the user closes it.
package com.facebook.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class InterstitialAd implements Ad {
    private final String placementId;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private InterstitialAdListener listener;
    private boolean loaded;

    public InterstitialAd(Context context, String placementId) {
        this.placementId = placementId;
    }

    public void setAdListener(InterstitialAdListener adListener) {
        listener = adListener;
    }

    public void loadAd() {
        final AdError error = AdSettings.takeLoadError(placementId);
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (listener == null) return;
                loaded = error == null;
                if (loaded) listener.onAdLoaded(InterstitialAd.this);
                else listener.onError(InterstitialAd.this, error);
            }
        });
    }

    /**
     * Returns nothing here, where the SDK's show returns whether the ad was shown.
     */
    public void show() {
        if (!loaded || listener == null) return;
        loaded = false;
        listener.onInterstitialDisplayed(this);
        listener.onLoggingImpression(this);
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) listener.onInterstitialDismissed(InterstitialAd.this);
            }
        });
    }

    public void destroy() {
        listener = null;
        loaded = false;
    }
}
