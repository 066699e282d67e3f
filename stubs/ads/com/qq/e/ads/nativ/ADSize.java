package com.qq.e.ads.nativ;

/**
 * Stand-in of the ad SDK (not the real SDK): a native ad's size in dp; a height of -2 is as high
 * as its content.
 */
public class ADSize {
    final int width;
    final int height;

    public ADSize(int width, int height) {
        this.width = width;
        this.height = height;
    }
}
