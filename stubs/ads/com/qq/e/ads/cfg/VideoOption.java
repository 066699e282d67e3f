package com.qq.e.ads.cfg;

/**
 * Stand-in of the ad SDK (not the real SDK): how an ad's video plays. The placeholders play no
 * video, so the options are taken and not kept.
 */
public class VideoOption {
    public static class Builder {
        public Builder setAutoPlayPolicy(int policy) {
            return this;
        }

        public Builder setAutoPlayMuted(boolean muted) {
            return this;
        }

        public VideoOption build() {
            return new VideoOption();
        }
    }
}
