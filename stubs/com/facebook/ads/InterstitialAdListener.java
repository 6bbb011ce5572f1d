// Stand-in for the Facebook Audience Network SDK's InterstitialAdListener: its ads come only from
// Facebook's servers, which can't be reached here.
package com.facebook.ads;

public interface InterstitialAdListener extends AdListener {
    void onInterstitialDisplayed(Ad ad);

    void onInterstitialDismissed(Ad ad);
}
