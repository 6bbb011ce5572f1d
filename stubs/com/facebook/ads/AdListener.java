// Stand-in for the Facebook Audience Network SDK's AdListener: its ads come only from Facebook's
// servers, which can't be reached here.
package com.facebook.ads;

public interface AdListener {
    void onError(Ad ad, AdError adError);

    void onAdLoaded(Ad ad);

    void onAdClicked(Ad ad);

    void onLoggingImpression(Ad ad);
}
