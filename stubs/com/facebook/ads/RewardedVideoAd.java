// Stand-in for the Facebook Audience Network SDK's RewardedVideoAd: its ads come only from
// Facebook's servers, which can't be reached here. Loads answer on the main looper; a shown video
// logs its impression at once, and plays to its end and closes in a later message on the main
// looper.
package com.facebook.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class RewardedVideoAd implements Ad {
    private final String placementId;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private RewardedVideoAdListener listener;
    private boolean loaded;

    public RewardedVideoAd(Context context, String placementId) {
        this.placementId = placementId;
    }

    public void setAdListener(RewardedVideoAdListener adListener) {
        listener = adListener;
    }

    public boolean isAdLoaded() {
        return loaded;
    }

    public void loadAd() {
        final AdError error = AdSettings.takeLoadError(placementId);
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (listener == null) return;
                loaded = error == null;
                if (loaded) listener.onAdLoaded(RewardedVideoAd.this);
                else listener.onError(RewardedVideoAd.this, error);
            }
        });
    }

    /**
     * Returns nothing here, where the SDK's show returns whether the video was shown.
     */
    public void show() {
        if (!loaded || listener == null) return;
        loaded = false;
        listener.onLoggingImpression(this);
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (listener == null) return;
                listener.onRewardedVideoCompleted();
                listener.onRewardedVideoClosed();
            }
        });
    }

    public void destroy() {
        listener = null;
        loaded = false;
    }
}
