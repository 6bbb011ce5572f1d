// Stand-in for the Google Mobile Ads SDK's banner AdView: the SDK is only in Google's own
// repository, which isn't served here, and its ads come only from Google's servers. A plain view
// of its ad size that answers its loads on the main looper.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

public class AdView extends View {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private String adUnitId;
    private AdListener listener;

    public AdView(Context context) {
        super(context);
    }

    public void setAdSize(AdSize adSize) {
        float density = getResources().getDisplayMetrics().density;
        setMinimumWidth((int) (adSize.width * density));
        setMinimumHeight((int) (adSize.height * density));
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdListener(AdListener adListener) {
        listener = adListener;
    }

    public void loadAd(AdRequest request) {
        // An unset ad size is not checked here; the SDK throws IllegalStateException when size or
        // unit id is unset.
        final int error = MobileAds.takeLoadError(adUnitId);
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (listener == null) return;
                if (error < 0) listener.onAdLoaded();
                else listener.onAdFailedToLoad(error);
            }
        });
    }

    public void destroy() {
        listener = null;
    }
}
