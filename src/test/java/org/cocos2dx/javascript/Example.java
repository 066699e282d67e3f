/*
 * One Robolectric run through the whole app as its callers use it, printing a line starting with
 * "> " after each step. It loads and shows a banner, an interstitial, a rewarded video and a
 * native ad through DKAdsGDTWrapper. It then runs a pay query, cancels it from the common dialog,
 * and runs a charge query until its loading dialog closes. No server property is set, so
 * HttpReqTask sends to its default localhost:8080.
 */
package org.cocos2dx.javascript;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Looper;
import android.view.ViewGroup;

import com.fentenix.interfaces.callback.QueryResultCallback;
import com.fentenix.interfaces.network.protocol.response.QueryRsp;
import com.fentenix.interfaces.task.QueryChargeResult;
import com.fentenix.interfaces.task.QueryPayResult;
import com.fentenix.interfaces.task.QueryResultTest;
import com.fentenix.ui.widget.IpayCommonDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

/**
 * The app's start, as the README runs it: AppActivity, then what the game's scripts and the
 * payment SDK's caller call, against the payment server's stand-in on localhost:8080.
 */
@RunWith(RobolectricTestRunner.class)
public class Example {
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void run() throws Exception {
        // Log output goes to standard output so the SDK's log lines interleave with the printed
        // steps.
        ShadowLog.stream = System.out;
        AppActivity activity = Robolectric.buildActivity(AppActivity.class).setup().get();
        ViewGroup root = (ViewGroup) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);

        DKAdsGDTWrapper.bannerLoad("app", "banner", true, 0);
        idle();
        // The banner container is the first child, as nothing else has been added to the frame
        // yet.
        System.out.println("> banner attached: " + root.getChildAt(0) + ", height " + DKAdsGDTWrapper.bannerHeight());

        DKAdsGDTWrapper.interstitialLoad("app", "interstitial", false);
        idle();
        DKAdsGDTWrapper.interstitialShow();
        idle();
        Dialog interstitial = ShadowDialog.getLatestDialog();
        System.out.println("> interstitial dialog shown: " + interstitial.isShowing());
        interstitial.dismiss();
        idle();

        DKAdsGDTWrapper.videoLoad("app", "video", false);
        idle();
        System.out.println("> video ready: " + DKAdsGDTWrapper.videoIsReady());
        DKAdsGDTWrapper.videoShow();
        // Read without idle, as the video dialog is up as soon as videoShow returns.
        System.out.println("> video dialog shown: " + ShadowDialog.getLatestDialog().isShowing());
        ShadowDialog.getLatestDialog().dismiss();
        idle();
        // Expected to be the reward message from AppActivity.videoReward.
        System.out.println("> message: " + ShadowToast.getTextOfLatestToast());

        DKAdsGDTWrapper.nativeLoad("app", "native", 300);
        idle();
        // With width 300, a centre x of 160 puts the left edge at 160 - 300 / 2 = 10.
        DKAdsGDTWrapper.nativeShow(160, 240);
        idle();
        System.out.println("> native ad ready " + DKAdsGDTWrapper.nativeIsReady() + ", hidden " + DKAdsGDTWrapper.nativeIsHidden()
                + ", " + DKAdsGDTWrapper.nativeWidth() + " x " + DKAdsGDTWrapper.nativeHeight());
        DKAdsGDTWrapper.nativeHide(true);
        idle();
        System.out.println("> native ad hidden " + DKAdsGDTWrapper.nativeIsHidden());

        QueryResultCallback callback = new QueryResultCallback() {
            public void onSuccess(QueryRsp rsp) {
                System.out.println("> paid: " + rsp.getPayResult());
            }

            public void onFail(QueryRsp rsp) {
                System.out.println("> failed: " + (rsp == null ? null : rsp.getPayResult()));
            }

            public void onCancelQuery() {
                System.out.println("> query cancelled");
            }
        };
        new QueryPayResult(activity).queryResult("order-1", "tx-1", callback);
        System.out.println("> loading dialog: " + shadowOf(ShadowDialog.getLatestDialog()).getTitle());
        // Waits for the common dialog, which QueryResultTest shows appearing both after the
        // retries run out and when the request fails.
        QueryResultTest.runUntil(() -> ShadowAlertDialog.getLatestAlertDialog() instanceof IpayCommonDialog);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        System.out.println("> dialog: " + shadowOf(dialog).getMessage());
        // The negative button cancels, so the callback prints the cancel line.
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        idle();

        // An empty order id is sent as it is, giving the form body OrderId=&TransactionId=tx-2.
        new QueryChargeResult(activity).queryResult("", "tx-2", callback);
        System.out.println("> loading dialog: " + shadowOf(ShadowDialog.getLatestDialog()).getTitle());
        // Ends once the loading dialog is no longer showing, whichever way the query ended.
        QueryResultTest.runUntil(() -> !ShadowDialog.getLatestDialog().isShowing());
    }
}
