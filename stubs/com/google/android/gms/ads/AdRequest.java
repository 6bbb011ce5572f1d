// Stand-in for the Google Mobile Ads SDK's AdRequest: the SDK is only in Google's own repository,
// which isn't served here, and its ads come only from Google's servers. A request carries no
// targeting here.
package com.google.android.gms.ads;

public class AdRequest {
    private AdRequest() {
    }

    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
