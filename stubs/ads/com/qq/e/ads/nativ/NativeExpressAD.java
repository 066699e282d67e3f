/*
 * Imitates native ad loading: loadAD posts to the main thread and reports no ad when either id is
 * empty, otherwise passes the listener count placeholder views, each with this size and listener.
 */
package com.qq.e.ads.nativ;

import android.app.Activity;

import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.comm.util.AdError;
import com.qq.e.comm.util.Placeholder;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in of the ad SDK (not the real SDK): loads native ads whose views are placeholders.
 */
public class NativeExpressAD {
    private final Activity activity;
    private final ADSize size;
    private final String appId;
    private final String posId;
    private final NativeExpressADListener listener;

    public interface NativeExpressADListener {
        void onADLoaded(List<NativeExpressADView> adList);

        void onRenderFail(NativeExpressADView view);

        void onRenderSuccess(NativeExpressADView view);

        void onADExposure(NativeExpressADView view);

        void onADClicked(NativeExpressADView view);

        void onADClosed(NativeExpressADView view);

        void onADLeftApplication(NativeExpressADView view);

        void onNoAD(AdError adError);

        void onADOpenOverlay(NativeExpressADView view);

        void onADCloseOverlay(NativeExpressADView view);
    }

    public NativeExpressAD(Activity activity, ADSize size, String appId, String posId, NativeExpressADListener listener) {
        this.activity = activity;
        this.size = size;
        this.appId = appId;
        this.posId = posId;
        this.listener = listener;
    }

    /** The placeholders play no video. */
    public void setVideoOption(VideoOption option) {
    }

    public void loadAD(final int count) {
        Placeholder.post(new Runnable() {
            @Override
            public void run() {
                AdError error = Placeholder.noAd(appId, posId);
                if (error != null) {
                    listener.onNoAD(error);
                    return;
                }
                List<NativeExpressADView> ads = new ArrayList<NativeExpressADView>();
                for (int i = 0; i < count; i++) {
                    ads.add(new NativeExpressADView(activity, size, listener));
                }
                listener.onADLoaded(ads);
            }
        });
    }
}
