package com.qq.e.ads.banner;

import com.qq.e.comm.util.AdError;

/**
 * Stand-in of the ad SDK (not the real SDK): hears a banner's load.
 */
public abstract class AbstractBannerADListener {
    public abstract void onADReceiv();

    public abstract void onNoAD(AdError error);
}
