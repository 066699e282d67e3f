package com.qq.e.ads.rewardvideo;

import com.qq.e.comm.util.AdError;

/**
 * Stand-in of the ad SDK (not the real SDK): hears a reward video from load to close.
 */
public interface RewardVideoADListener {
    void onADLoad();

    void onVideoCached();

    void onADShow();

    void onADExpose();

    void onReward();

    void onADClick();

    void onVideoComplete();

    void onADClose();

    void onError(AdError adError);
}
