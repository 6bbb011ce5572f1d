// Stand-in for the Facebook Audience Network SDK's RewardedVideoAdListener: its ads come only from
// Facebook's servers, which can't be reached here.
package com.facebook.ads;

public interface RewardedVideoAdListener extends AdListener {
    void onRewardedVideoCompleted();

    void onRewardedVideoClosed();
}
