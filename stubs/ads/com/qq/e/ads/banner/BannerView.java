package com.qq.e.ads.banner;

import android.app.Activity;
import android.widget.TextView;

import com.qq.e.comm.util.AdError;
import com.qq.e.comm.util.Placeholder;

/**
 * Stand-in of the ad SDK (not the real SDK): a banner is a blue placeholder 50 dp high.
 */
public class BannerView extends TextView {
    private final String appId;
    private final String posId;
    private AbstractBannerADListener listener;

    public BannerView(Activity activity, ADSize size, String appId, String posId) {
        super(activity);
        this.appId = appId;
        this.posId = posId;
        Placeholder.style(this, activity, Placeholder.BANNER);
    }

    /** The placeholder never changes, so there is nothing to refresh. */
    public void setRefresh(int seconds) {
    }

    public void setADListener(AbstractBannerADListener listener) {
        this.listener = listener;
    }

    public void loadAD() {
        Placeholder.post(new Runnable() {
            @Override
            public void run() {
                AdError error = Placeholder.noAd(appId, posId);
                if (error != null) {
                    listener.onNoAD(error);
                } else {
                    listener.onADReceiv();
                }
            }
        });
    }

    /** The placeholder holds nothing to release. */
    public void destroy() {
    }
}
