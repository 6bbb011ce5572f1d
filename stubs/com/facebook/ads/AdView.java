// Stand-in for the Facebook Audience Network SDK's banner AdView: its ads come only from
// Facebook's servers, which can't be reached here. A plain view of its ad size that answers its
// loads on the main looper.
package com.facebook.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

public class AdView extends View implements Ad {
    private final String placementId;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private AdListener listener;

    public AdView(Context context, String placementId, AdSize adSize) {
        super(context);
        this.placementId = placementId;
        float density = context.getResources().getDisplayMetrics().density;
        if (adSize.width > 0) setMinimumWidth((int) (adSize.width * density));
        setMinimumHeight((int) (adSize.height * density));
    }

    public String getPlacementId() {
        return placementId;
    }

    public void setAdListener(AdListener adListener) {
        listener = adListener;
    }

    public void loadAd() {
        final AdError error = AdSettings.takeLoadError(placementId);
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (listener == null) return;
                if (error != null) listener.onError(AdView.this, error);
                else listener.onAdLoaded(AdView.this);
            }
        });
    }

    public void destroy() {
        listener = null;
    }
}
