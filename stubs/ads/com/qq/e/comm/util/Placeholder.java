package com.qq.e.comm.util;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.TextView;

/**
 * Stand-in of the ad SDK (not the real SDK): what its placeholder ads share. An ad is a solid
 * shape of its own colour with the word 广告; callbacks come on the main thread.
 */
public class Placeholder {
    public static final int BANNER = 0xFF1565C0;
    public static final int INTERSTITIAL = 0xFF2E7D32;
    public static final int VIDEO = 0xFF6A1B9A;
    public static final int NATIVE = 0xFFE65100;

    /** An empty app or position id has no ad; any other has one. */
    public static AdError noAd(String appId, String posId) {
        return TextUtils.isEmpty(appId) || TextUtils.isEmpty(posId)
                ? new AdError(1, "empty appId or posId") : null;
    }

    public static void post(Runnable callback) {
        new Handler(Looper.getMainLooper()).post(callback);
    }

    public static int dp(Activity activity, int dp) {
        return (int) (dp * activity.getResources().getDisplayMetrics().density);
    }

    public static TextView style(TextView view, Activity activity, int color) {
        view.setText("广告");
        view.setTextColor(Color.WHITE);
        view.setBackgroundColor(color);
        view.setGravity(Gravity.CENTER);
        view.setMinHeight(dp(activity, 50));
        return view;
    }

    /** Shows a full-size ad in a dialog; closing the dialog calls onClose. */
    public static Dialog show(Activity activity, int color, DialogInterface.OnDismissListener onClose) {
        Dialog dialog = new Dialog(activity);
        dialog.setContentView(style(new TextView(activity), activity, color));
        dialog.setOnDismissListener(onClose);
        dialog.show();
        return dialog;
    }
}
