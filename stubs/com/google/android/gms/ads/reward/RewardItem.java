// Stand-in for the Google Mobile Ads SDK's RewardItem: the SDK is only in Google's own repository,
// which isn't served here, and its ads come only from Google's servers. The reward a watched
// video grants; the game reads nothing from it.
package com.google.android.gms.ads.reward;

public interface RewardItem {
}
