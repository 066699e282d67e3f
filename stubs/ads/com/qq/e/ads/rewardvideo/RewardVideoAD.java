package com.qq.e.ads.rewardvideo;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.SystemClock;

import com.qq.e.comm.util.AdError;
import com.qq.e.comm.util.Placeholder;

/**
 * Stand-in of the ad SDK (not the real SDK): a loaded video keeps for 30 minutes of
 * elapsedRealtime. Shown, it is a purple placeholder in a dialog that plays through at once
 * (show, expose, reward, complete); closing the dialog closes the ad.
 */
public class RewardVideoAD {
    private static final long VALID_MILLIS = 30 * 60 * 1000;
    private final Activity activity;
    private final String appId;
    private final String posId;
    private final RewardVideoADListener listener;
    private long expireTimestamp;
    private boolean shown;

    public RewardVideoAD(Activity activity, String appId, String posId, RewardVideoADListener listener) {
        this.activity = activity;
        this.appId = appId;
        this.posId = posId;
        this.listener = listener;
    }

    public void loadAD() {
        Placeholder.post(new Runnable() {
            @Override
            public void run() {
                AdError error = Placeholder.noAd(appId, posId);
                if (error != null) {
                    listener.onError(error);
                } else {
                    expireTimestamp = SystemClock.elapsedRealtime() + VALID_MILLIS;
                    listener.onADLoad();
                    listener.onVideoCached();
                }
            }
        });
    }

    public void showAD() {
        shown = true;
        Placeholder.show(activity, Placeholder.VIDEO, new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                listener.onADClose();
            }
        });
        listener.onADShow();
        listener.onADExpose();
        listener.onReward();
        listener.onVideoComplete();
    }

    public long getExpireTimestamp() {
        return expireTimestamp;
    }

    public boolean hasShown() {
        return shown;
    }
}
