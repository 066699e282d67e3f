package com.qq.e.ads.banner;

/**
 * Stand-in of the ad SDK (not the real SDK): the banner's size.
 */
public enum ADSize {
    BANNER
}
