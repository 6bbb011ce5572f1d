// Stand-in for the Google Mobile Ads SDK's AdListener: the SDK is only in Google's own repository,
// which isn't served here, and its ads come only from Google's servers. The callbacks an ad makes;
// a listener overrides those it needs.
package com.google.android.gms.ads;

public abstract class AdListener {
    public void onAdLoaded() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }

    public void onAdOpened() {
    }

    public void onAdLeftApplication() {
    }

    public void onAdClosed() {
    }
}
