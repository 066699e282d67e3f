package com.qq.e.ads.nativ;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.qq.e.comm.util.Placeholder;

/**
 * Stand-in of the ad SDK (not the real SDK): a native ad's view, holding an orange placeholder as
 * wide as the ad's size.
 */
public class NativeExpressADView extends FrameLayout {
    private final NativeExpressAD.NativeExpressADListener listener;

    NativeExpressADView(Activity activity, ADSize size, NativeExpressAD.NativeExpressADListener listener) {
        super(activity);
        this.listener = listener;
        int height = size.height > 0 ? Placeholder.dp(activity, size.height) : ViewGroup.LayoutParams.WRAP_CONTENT;
        addView(Placeholder.style(new TextView(activity), activity, Placeholder.NATIVE),
                new FrameLayout.LayoutParams(Placeholder.dp(activity, size.width), height));
    }

    public void render() {
        listener.onRenderSuccess(this);
    }

    public void destroy() {
        removeAllViews();
    }
}
