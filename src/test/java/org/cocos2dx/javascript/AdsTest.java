/*
 * Checks DKAdsGDTWrapper's static ad calls inside a real AppActivity under Robolectric, using the
 * ad classes from the stubs tree. Each ad container the wrapper makes is expected as the newest
 * child of the FrameLayout AppActivity sets as content. The wrapper's callbacks are observed
 * through its log lines under its own tag. Most calls are followed by idle() so that work queued
 * on the main looper, such as an ad's load result, runs before the assertions.
 */
package org.cocos2dx.javascript;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.qq.e.ads.banner.BannerView;
import com.qq.e.ads.nativ.NativeExpressADView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class AdsTest {
    private AppActivity activity;
    private ViewGroup root;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(AppActivity.class).setup().get();
        // The content view's first child is the empty FrameLayout from AppActivity.onCreate.
        root = (ViewGroup) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private View lastChild() {
        // The newest ad container, since containers are expected to be added at the end.
        return root.getChildAt(root.getChildCount() - 1);
    }

    private boolean logged(String msg) {
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("DKAdsGDTWrapper")) {
            // Exact match, so a message that only contains the text does not count.
            if (item.msg.equals(msg)) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void launcherStartsAppActivityWithAFrameForTheAds() {
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(activity.getPackageName());
        // Resolves the launcher intent from the manifest and expects AppActivity to handle it.
        assertEquals(AppActivity.class.getName(),
                activity.getPackageManager().resolveActivity(launcher, 0).activityInfo.name);
        assertTrue(root instanceof FrameLayout);
    }

    @Test
    public void bannerLoadsAtTheBottomHidesShowsAndRemoves() {
        DKAdsGDTWrapper.bannerLoad("app", "banner", true, 50.7f);
        idle();
        RelativeLayout container = (RelativeLayout) lastChild();
        assertTrue(container.getChildAt(0) instanceof BannerView);
        // The offset 50.7f is expected as a bottom padding of 50, that is, cut to an int.
        assertEquals(50, container.getPaddingBottom());
        // The mask keeps only the vertical bits, as the gravity may carry horizontal bits too.
        assertEquals(Gravity.BOTTOM, container.getGravity() & Gravity.VERTICAL_GRAVITY_MASK);
        assertTrue(logged("BannerReceive"));
        assertTrue(DKAdsGDTWrapper.bannerHeight() > 0);

        DKAdsGDTWrapper.bannerHide();
        idle();
        assertEquals(View.INVISIBLE, container.getVisibility());
        DKAdsGDTWrapper.bannerShow();
        idle();
        assertEquals(View.VISIBLE, container.getVisibility());
        DKAdsGDTWrapper.bannerRemove();
        idle();
        assertNull(container.getParent());
        // Delta 0: the height must be exactly 0 after removal.
        assertEquals(0, DKAdsGDTWrapper.bannerHeight(), 0);
    }

    @Test
    public void bannerAtTheTopIsPaddedFromTheTop() {
        DKAdsGDTWrapper.bannerLoad("app", "banner", false, 30f);
        idle();
        RelativeLayout container = (RelativeLayout) lastChild();
        // With the flag false the banner sits at the top, padded 30 from it and not at all from
        // the bottom.
        assertEquals(30, container.getPaddingTop());
        assertEquals(0, container.getPaddingBottom());
        assertEquals(Gravity.TOP, container.getGravity() & Gravity.VERTICAL_GRAVITY_MASK);
    }

    @Test
    public void interstitialShowsAndCloses() {
        DKAdsGDTWrapper.interstitialLoad("app", "interstitial", false);
        idle();
        DKAdsGDTWrapper.interstitialShow();
        idle();
        Dialog ad = ShadowDialog.getLatestDialog();
        assertTrue(ad.isShowing());
        ad.dismiss();
        idle();
        assertTrue(logged("InterstitialClosed"));
    }

    @Test
    public void interstitialShowWithoutReceivedAdFails() {
        // An empty position id is expected to get no ad, logged with error code 1.
        DKAdsGDTWrapper.interstitialLoad("app", "", false);
        idle();
        assertTrue(logged("InterstitialNoAD，ErrorCode=1"));
        DKAdsGDTWrapper.interstitialShow();
        idle();
        // Robolectric resets dialog tracking per test, so null means this show opened no dialog.
        assertNull(ShadowDialog.getLatestDialog());
        assertTrue(logged("InterstitialShow, NoAd. Call LoadFailed Callback"));
    }

    @Test
    public void rewardVideoShownToTheEndGrantsTheReward() {
        DKAdsGDTWrapper.videoLoad("app", "video", false);
        idle();
        assertTrue(DKAdsGDTWrapper.videoIsReady());
        DKAdsGDTWrapper.videoShow();
        // No idle before this check: the video dialog is expected to be up as soon as videoShow
        // returns, and the ad not ready while it shows.
        Dialog ad = ShadowDialog.getLatestDialog();
        assertTrue(ad.isShowing());
        assertFalse(DKAdsGDTWrapper.videoIsReady());
        ad.dismiss();
        idle();
        // Closing the ad grants the reward through AppActivity.videoReward's toast, and another ad
        // is expected to be ready afterwards.
        assertEquals("获得奖励！", ShadowToast.getTextOfLatestToast());
        assertTrue(DKAdsGDTWrapper.videoIsReady());
    }

    @Test
    public void videoShowWithoutReadyAdLoadsOneAndExpiredAdIsNotReady() {
        DKAdsGDTWrapper.videoLoad("app", "video", false);
        // Asked before idle, so the load has not yet completed.
        assertFalse(DKAdsGDTWrapper.videoIsReady());
        DKAdsGDTWrapper.videoShow();
        idle();
        assertNull(ShadowDialog.getLatestDialog());
        assertTrue(logged("RewardVideoShow, NoAd, Load."));
        assertTrue(DKAdsGDTWrapper.videoIsReady());
        // The fake clock moves 29 min 59 s; the test expects the loaded video to count as expired
        // by then.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(29).plusSeconds(59));
        assertFalse(DKAdsGDTWrapper.videoIsReady());
    }

    @Test
    public void videoCompletedTellsSkipAndError() {
        // Result codes 3 and 4 each give their own toast.
        DKAdsGDTWrapper.videoCompleted(3);
        idle();
        assertEquals("跳过视频，不能获得奖励！", ShadowToast.getTextOfLatestToast());
        DKAdsGDTWrapper.videoCompleted(4);
        idle();
        assertEquals("视频播放出错了！", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void nativeAdLoadsHiddenShowsCentredHidesAndRemoves() {
        DKAdsGDTWrapper.nativeLoad("app", "native", 200f);
        idle();
        FrameLayout container = (FrameLayout) lastChild();
        assertTrue(container.getChildAt(0) instanceof NativeExpressADView);
        assertTrue(DKAdsGDTWrapper.nativeIsReady());
        assertTrue(DKAdsGDTWrapper.nativeIsHidden());
        assertEquals(200, DKAdsGDTWrapper.nativeWidth(), 0);
        float height = DKAdsGDTWrapper.nativeHeight();
        assertTrue(height > 0);

        DKAdsGDTWrapper.nativeShow(160, 240);
        idle();
        // nativeShow takes the ad's centre: x = 160 - 200 / 2 = 60 and y = 240 - height / 2.
        assertEquals(60, container.getX(), 0);
        assertEquals(240 - height / 2, container.getY(), 0);
        assertFalse(DKAdsGDTWrapper.nativeIsHidden());
        DKAdsGDTWrapper.nativeHide(true);
        idle();
        assertTrue(DKAdsGDTWrapper.nativeIsHidden());
        DKAdsGDTWrapper.nativeRemove();
        idle();
        assertNull(container.getParent());
        // After removal the ad is neither ready nor hidden.
        assertFalse(DKAdsGDTWrapper.nativeIsReady());
        assertFalse(DKAdsGDTWrapper.nativeIsHidden());
    }
}
