/*
 * Wraps an Android ad SDK's banner, interstitial, rewarded video and native express ads behind
 * static methods that share one host Activity, so setActivity must run before any other call.
 * Banner and native ads live in containers added to the first child of the content view, and a
 * private destroy helper tears them down before each reload. Banner and native view changes are
 * posted to the UI thread, while interstitial loading, interstitial readiness and video showing
 * run on the caller's thread. SDK load, fail and close events call static hook methods. When a
 * rewarded video closes, its tracked result code is mapped to AppActivity's reward or message
 * calls, and a fresh load starts.
 */
package org.cocos2dx.javascript;

import android.app.Activity;
import android.os.SystemClock;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.qq.e.ads.banner.ADSize;
import com.qq.e.ads.banner.AbstractBannerADListener;
import com.qq.e.ads.banner.BannerView;
import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.ads.interstitial.AbstractInterstitialADListener;
import com.qq.e.ads.interstitial.InterstitialAD;
import com.qq.e.ads.nativ.NativeExpressAD;
import com.qq.e.ads.nativ.NativeExpressADView;
import com.qq.e.ads.rewardvideo.RewardVideoAD;
import com.qq.e.ads.rewardvideo.RewardVideoADListener;
import com.qq.e.comm.util.AdError;

import java.util.Date;
import java.util.List;

public class DKAdsGDTWrapper {

    private static Activity         activity                = null;         // 宿主 Activity。

    private static BannerView       banner                  = null;         // BANNER
    private static RelativeLayout   bannerRelativeLayout    = null;         // BannerView 父容器。
    private static InterstitialAD   interstitial            = null;         // INTERSTITIAL
    /**
     * Set only when an interstitial arrives with autoShow false. interstitialShow requires it, and
     * each interstitialLoad clears it.
     */
    private static boolean          interstitialReceived    = false;
    private static RewardVideoAD    rewardVideo             = null;         // VIDEO

    /**
     * True after a load with autoShow false reaches onADLoad. videoIsReady also checks hasShown
     * and the expiry, so this flag alone does not mean the ad can play.
     */
    private static boolean          rewardVideoLoaded       = false;        // 激励视频广告获取状态

    /**
     * Ids of the latest videoLoad, reused by onADClose and videoShow to reload. Both stay empty
     * until the first videoLoad.
     */
    private static	String          rewardVideoAppId        = "";                   // 广告 AppId。
    private static  String          rewardVideoPosId        = "";                   // 广告 PosId。

    /**
     * Outcome passed to videoCompleted on close: videoLoad sets 5, onADShow sets 3, onReward sets
     * 0 and onError sets 4. Any value other than 0 or 3 ends in the error message.
     */
    private static int              rewardVideoResult       = 2;

    private static NativeExpressAD nativeExpressAD          = null;                 // 原生模板广告对象。
    private static NativeExpressADView nativeExpressADView  = null;                 // 原生模板广告对象视图。
    private static FrameLayout      nativeFrameLayout       = null;                 // 原生模板广告父视图。
    /**
     * Pixel width after the dp round trip in nativeLoad. getNativeContentView matches view widths
     * against it.
     */
    private static int              nativeShowWidth         = 0;                    // 原生模板广告显示宽度。

    public static void setActivity(Activity activity) {
        DKAdsGDTWrapper.activity = activity;
    }

    /**
     * 获取根视图。
     */
    private static ViewGroup getRootView() {
        // Expects the content frame to already hold a ViewGroup as child 0. The banner and native
        // containers are added to and removed from that view, so it must exist before any load.
        return (ViewGroup)((ViewGroup)activity.findViewById(android.R.id.content)).getChildAt(0);
    }

    /**
     * 销毁 Banner 相关资源。
     */
    private static void bannerDestroy() {
        // The container is cleared and removed from the root before banner.destroy runs. An
        // exception stops the remaining steps and is only logged, so banner may stay set.
        try {
            if (bannerRelativeLayout != null) {
                bannerRelativeLayout.removeAllViews();
                getRootView().removeView(bannerRelativeLayout);
                bannerRelativeLayout = null;
            }

            if (banner != null) {
                banner.destroy();
                banner = null;
            }
        } catch (Exception e) {
            Log.e("DKAdsGDTWrapper", "BannerDestroyError, Error : " + e.getMessage());
        }
    }

    /**
     * 加载 Banner 广告。
     * @param anchorAtBottom 广告停靠在屏幕底部
     */
    public static void bannerLoad(final String appId, final String posId, final boolean anchorAtBottom, final float posY) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                DKAdsGDTWrapper.bannerDestroy();

                // The earlier banner and container were destroyed just above, so repeated loads do
                // not stack banners.
                DKAdsGDTWrapper.banner = new BannerView(DKAdsGDTWrapper.activity, ADSize.BANNER, appId, posId);
                DKAdsGDTWrapper.banner.setRefresh(60);
                DKAdsGDTWrapper.banner.setADListener(new AbstractBannerADListener() {
                    @Override
                    public void onADReceiv() {
                        Log.i("DKAdsGDTWrapper", "BannerReceive");
                        bannerLoadSuccessful();
                    }

                    @Override
                    public void onNoAD(AdError error) {
                        Log.i("DKAdsGDTWrapper", "BannerNoAD，ErrorCode="+error.getErrorCode());
                        bannerLoadFailed();
                    }
                });
                // Loading starts before the view is attached. onADReceiv or onNoAD arrives later
                // through the listener.
                DKAdsGDTWrapper.banner.loadAD();

                // The container fills the parent and uses gravity to pin the banner to the top or
                // bottom edge. posY becomes padding on that edge, truncated to whole pixels, so
                // posY 12.7 gives a 12 px offset.
                DKAdsGDTWrapper.bannerRelativeLayout = new RelativeLayout(DKAdsGDTWrapper.activity);
                if(anchorAtBottom) {
                    RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                    params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                    DKAdsGDTWrapper.bannerRelativeLayout.setLayoutParams(params);
                    DKAdsGDTWrapper.bannerRelativeLayout.setGravity(Gravity.BOTTOM);
                    DKAdsGDTWrapper.bannerRelativeLayout.setPadding(0, 0, 0, (int)posY);
                } else {
                    RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                    params.addRule(RelativeLayout.ALIGN_PARENT_TOP);
                    DKAdsGDTWrapper.bannerRelativeLayout.setGravity(Gravity.TOP);
                    DKAdsGDTWrapper.bannerRelativeLayout.setLayoutParams(params);
                    DKAdsGDTWrapper.bannerRelativeLayout.setPadding(0, (int)posY, 0, 0);
                }

                // The container is attached to the root and the banner added inside it.
                // bannerDestroy undoes both steps in that order.
                DKAdsGDTWrapper.getRootView().addView(DKAdsGDTWrapper.bannerRelativeLayout);
                DKAdsGDTWrapper.bannerRelativeLayout.addView(DKAdsGDTWrapper.banner);
                Log.i("DKAdsGDTWrapper", "BannerLoad, appId : " + appId + ", posId : " + posId);
            }
        });
    }

    public static void bannerLoadSuccessful() {}
    public static void bannerLoadFailed() {}

    /** 销毁 Banner。 */
    public static void bannerRemove() {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
            DKAdsGDTWrapper.bannerDestroy();
            }
        });
    }

    /** 隐藏 Banner。 */
    public static void bannerHide() {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    if (DKAdsGDTWrapper.bannerRelativeLayout != null) {
                        // INVISIBLE keeps the container in the layout and the banner alive, so
                        // bannerShow only has to restore visibility.
                        DKAdsGDTWrapper.bannerRelativeLayout.setVisibility(View.INVISIBLE);
                    }
                } catch (Exception e) {
                    Log.e("DKAdsGDTWrapper", "bannerHide, Error : " + e.getMessage());
                }
            }
        });
    }

    /** 显示 Banner。 */
    public static void bannerShow() {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    if (DKAdsGDTWrapper.bannerRelativeLayout != null) {
                        DKAdsGDTWrapper.bannerRelativeLayout.setVisibility(View.VISIBLE);
                    }
                } catch (Exception e) {
                    Log.e("DKAdsGDTWrapper", "bannerShow, Error : " + e.getMessage());
                }
            }
        });
    }

    /**
     * 获取 BannerView 的高度。
     */
    public static float bannerHeight () {
        // Not posted to the UI thread. Returns 0 when no banner exists, and also before layout,
        // because getHeight reports 0 until the view is laid out.
        float height = 0;
        try {
            if (banner != null) {
                Log.i("DKAdsGDTWrapper", "BannerHeight, height : " + banner.getHeight());
                height = banner.getHeight();
            }
        } catch (Exception e) {
            Log.e("DKAdsGDTWrapper", "BannerHeight, Error : " + e.getMessage());
        }
        return height;
    }

    /**
     * 加载插屏广告。
     */
    public static void interstitialLoad(final String appId, final String posId, final boolean autoShow) {
        // The previous ad is destroyed and the ready flag cleared, so interstitialShow reports
        // failure until the new ad arrives.
        if  (interstitial != null) {
            interstitial.destroy();
            interstitial = null;
        }
        interstitialReceived = false;

        interstitial = new InterstitialAD(activity, appId, posId);
        interstitial.setADListener(new AbstractInterstitialADListener() {
            @Override
            public void onADClosed() {
                Log.i("DKAdsGDTWrapper", "InterstitialClosed");
                interstitialClosed();
            }

            @Override
            public void onNoAD(AdError error) {
                Log.i("DKAdsGDTWrapper", "InterstitialNoAD，ErrorCode="+error.getErrorCode());
                interstitialLoadFailed();
            }

            @Override
            public void onADReceive() {
                // With autoShow the ad shows at once and interstitialReceived stays false, so a
                // later interstitialShow for this ad reports failure. Both branches then call
                // interstitialLoadSuccessful.
                if (autoShow)   {
                    Log.i("DKAdsGDTWrapper", "InterstitialReceive autoshow");
                    interstitial.show();
                } else {
                    Log.i("DKAdsGDTWrapper", "InterstitialReceive readyshow");
                    interstitialReceived = true;
                }
                interstitialLoadSuccessful();
            }
        });
        interstitial.loadAD();
    }

    public static void interstitialLoadSuccessful() {}
    public static void interstitialLoadFailed() {}
    public static void interstitialClosed() {}

    /** 展示插屏广告。 */
    public static void interstitialShow() {
        if  (interstitial != null && interstitialReceived) {
            // Capturing the instance means the posted Runnable shows this ad even if
            // interstitialLoad replaces the field before it runs.
            final InterstitialAD received = interstitial;
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    received.show();
                }
            });
            Log.i("DKAdsGDTWrapper", "InterstitialShow");
        } else {
            // With no received ad the failure hook is called and nothing is loaded, so the caller
            // must start interstitialLoad itself.
            interstitialLoadFailed();
            Log.i("DKAdsGDTWrapper", "InterstitialShow, NoAd. Call LoadFailed Callback");
        }
    }

    /**
     * 加载视频广告。
     */
    public static void videoLoad(final String appId, final String posId, final boolean autoShow) {
        // Resets readiness and sets result 5. videoCompleted treats 5 as an error if the ad closes
        // before onADShow.
        rewardVideoLoaded = false;
        rewardVideoAppId = appId;
        rewardVideoPosId = posId;
        rewardVideoResult = 5;

        rewardVideo = new RewardVideoAD(activity, appId, posId, new RewardVideoADListener() {
            @Override
            public void onADLoad() {
                // Autoshown ads never set rewardVideoLoaded or call videoLoadReady. Their outcome
                // is reported only through onADClose.
                if     (autoShow) {
                    Log.i("DKAdsGDTWrapper", "RewardVideoLoaded, autoshow.");
                    rewardVideo.showAD();
                }
                else {
                    // The expiry is an elapsedRealtime timestamp, so adding its distance from now
                    // to the wall clock gives a readable date. For example, elapsed 100000 and
                    // expiry 1900000 log the current time plus 1800000 ms.
                    Log.i("DKAdsGDTWrapper",
                            "RewardVideoLoaded, expireTime = "
                                    + new Date(System.currentTimeMillis()
                                    + rewardVideo.getExpireTimestamp() - SystemClock.elapsedRealtime()));
                    rewardVideoLoaded = true;
                    videoLoadReady();
                }
            }

            @Override
            public void onVideoCached() {
                Log.i("DKAdsGDTWrapper", "RewardVideoCached");
            }

            @Override
            public void onADShow() {
                Log.i("DKAdsGDTWrapper", "RewardVideoShow");
                // Shown but not yet rewarded counts as skipped. A later onReward overwrites it
                // with 0.
                rewardVideoResult = 3;  // AdsVideoResult.Skipped = 3;
            }

            @Override
            public void onADExpose() {
                Log.i("DKAdsGDTWrapper", "RewardVideoExpose");
            }

            @Override
            public void onReward() {
                Log.i("DKAdsGDTWrapper", "RewardVideoReward");
                rewardVideoResult = 0;  // AdsVideoResult.Completed = 0;
            }

            @Override
            public void onADClick() {
                Log.i("DKAdsGDTWrapper", "RewardVideoClick");
            }

            @Override
            public void onVideoComplete() {
                Log.i("DKAdsGDTWrapper", "RewardVideoComplete");
            }

            @Override
            public void onADClose() {
                Log.i("DKAdsGDTWrapper", "RewardVideoClose");
                // The result is reported before the reload because videoLoad resets
                // rewardVideoResult to 5. The reload uses the stored ids with autoShow false, so
                // the next ad waits for videoShow.
                videoCompleted(rewardVideoResult);
                videoLoad(rewardVideoAppId, rewardVideoPosId, false);
            }

            @Override
            public void onError(AdError adError) {
                Log.i("DKAdsGDTWrapper", "RewardVideoError, ErrorCode = " + adError.getErrorCode() + ", ErrorMsg = " + adError.getErrorMsg());
                // The failure hook runs before the result becomes 4. If a close follows the error,
                // videoCompleted shows the error message.
                videoLoadFailed();
                rewardVideoResult = 4;  // AdsVideoResult.Failed = 4;
            }
        });

        rewardVideo.loadAD();
    }

    public static void videoLoadReady() {}
    public static void videoLoadFailed() {}

    /** 视频结束：0 发放奖励，3 为跳过，其余为出错。 */
    public static void videoCompleted(int result) {
        // Only 0 grants the reward. The value 3 shows the skip message, and every other value,
        // including 5 and 4, shows the error message.
        if (result == 0) {
            AppActivity.videoReward();
        } else if (result == 3) {
            AppActivity.ShowMessage("跳过视频，不能获得奖励！");
        } else {
            AppActivity.ShowMessage("视频播放出错了！");
        }
    }

    /** 展示视频广告。 */
    public static void videoShow() {
        // When nothing can play, a load with the last stored ids starts instead and nothing plays
        // now. Readiness is reported later through videoLoadReady.
        if  (videoIsReady()) {
            rewardVideo.showAD();
            Log.i("DKAdsGDTWrapper", "RewardVideoShow, cached.");
        }
        else     {
            videoLoad(rewardVideoAppId, rewardVideoPosId, false);
            Log.i("DKAdsGDTWrapper", "RewardVideoShow, NoAd, Load.");
        }
    }

    /** 是否准备就绪。 */
    public static boolean videoIsReady() {
        if (rewardVideoLoaded) {
            if (!rewardVideo.hasShown()) {
                // Playback is allowed only while more than one second remains before expiry. With
                // expiry 50000, elapsed 48999 is ready, but 49000 or later is not.
                final long delta = 1000; //建议给广告过期时间添加消除偏差的时间，防止视频播放时体验相关的错误
                if (SystemClock.elapsedRealtime() < (rewardVideo.getExpireTimestamp() - delta)) {
                    return true;
                }
                Log.i("DKAdsGDTWrapper", "RewardVideo expired.");
            }
            else {
                Log.i("DKAdsGDTWrapper", "RewardVideo hasShown.");
            }
        }
        return false;
    }

    /** 销毁原生模板广告相关资源。 */
    private static void nativeDestroy() {
        try {
            // Follows the same order as bannerDestroy. The NativeExpressAD itself is only
            // dereferenced, and no destroy call is made on it.
            if (nativeFrameLayout != null) {
                nativeFrameLayout.removeAllViews();
                getRootView().removeView(nativeFrameLayout);
                nativeFrameLayout = null;
            }
            if (nativeExpressADView != null) {
                nativeExpressADView.destroy();
                nativeExpressADView = null;
            }
            if (nativeExpressAD != null) {
                nativeExpressAD = null;
            }
        } catch (Exception e) {
            Log.e("DKAdsGDTWrapper", "NativeDestroyError, Error : " + e.getMessage());
        }
    }

    public static void nativeLoad(final String appId, final String posId, final float width) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                DKAdsGDTWrapper.nativeDestroy();

                // 创建 NativeExpressAD。
                int widthDP = (int) (width / activity.getResources().getDisplayMetrics().density);
                nativeShowWidth = (int)(widthDP * activity.getResources().getDisplayMetrics().density);
                nativeExpressAD = new NativeExpressAD(activity, new com.qq.e.ads.nativ.ADSize(widthDP, -2), appId, posId, new NativeExpressAD.NativeExpressADListener() {
                    @Override
                    public void onADLoaded(List<NativeExpressADView> adList) {
                        Log.i("DKAdsGDTWrapper", "NativeExpressADLoaded");
                        // Only the first delivered view is used. The container is attached hidden
                        // before render, so nativeIsReady becomes true here, before
                        // onRenderSuccess or onRenderFail reports the render outcome.
                        nativeExpressADView = adList.get(0);
                        nativeFrameLayout = new FrameLayout(activity);
                        nativeFrameLayout.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                        getRootView().addView(nativeFrameLayout);
                        nativeFrameLayout.addView(nativeExpressADView);
                        nativeFrameLayout.setVisibility(View. INVISIBLE);

                        // Rendering ends in onRenderSuccess or onRenderFail, which call the
                        // success or failure hook. The container stays hidden until nativeShow or
                        // nativeHide(false).
                        nativeExpressADView.render();
                    }

                    @Override
                    public void onRenderFail(NativeExpressADView nativeExpressADView1) {
                        Log.i("DKAdsGDTWrapper", "NativeExpressADRenderFail");
                        nativeLoadFailed();
                    }

                    @Override
                    public void onRenderSuccess(NativeExpressADView nativeExpressADView1) {
                        Log.i("DKAdsGDTWrapper", "NativeExpressADRenderSuccess");
                        nativeLoadSuccessful();
                    }

                    @Override
                    public void onADExposure(NativeExpressADView nativeExpressADView1) {
                        Log.i("DKAdsGDTWrapper", "NativeExpressADExposure");
                    }

                    @Override
                    public void onADClicked(NativeExpressADView nativeExpressADView1) {
                        Log.i("DKAdsGDTWrapper", "NativeExpressADClicked");
                    }

                    @Override
                    public void onADClosed(NativeExpressADView nativeExpressADView1) {
                        Log.i("DKAdsGDTWrapper", "NativeExpressADClosed");
                        // Closing clears the container, destroys the ad view and clears both
                        // references. nativeIsReady then reports false, and a new nativeLoad is needed.
                        if (nativeFrameLayout != null) {
                            nativeFrameLayout.removeAllViews();
                            getRootView().removeView(nativeFrameLayout);
                            nativeFrameLayout = null;
                        }
                        if (nativeExpressADView != null) {
                            nativeExpressADView.destroy();
                            nativeExpressADView = null;
                        }
                        if (nativeExpressAD != null) {
                            nativeExpressAD = null;
                        }
                        nativeLoadClosed();
                    }

                    @Override
                    public void onADLeftApplication(NativeExpressADView nativeExpressADView1) {
                        Log.i("DKAdsGDTWrapper", "NativeExpressADLeftApplication");
                    }

                    @Override
                    public void onNoAD(AdError adError) {
                        Log.i("DKAdsGDTWrapper", "NativeExpressADError, ErrorCode = " + adError.getErrorCode() + ", ErrorMsg = " + adError.getErrorMsg());
                        nativeLoadFailed();
                    }

                    @Override
                    public void onADOpenOverlay(NativeExpressADView nativeExpressADView1) {
                        Log.i("DKAdsGDTWrapper", "NativeExpressADOpenOverlay");
                    }

                    @Override
                    public void onADCloseOverlay(NativeExpressADView nativeExpressADView) {
                        Log.i("DKAdsGDTWrapper", "NativeExpressADCloseOverlay");
                    }
                });
                nativeExpressAD.setVideoOption(new VideoOption.Builder().setAutoPlayPolicy(1).setAutoPlayMuted(true).build());
                // Results arrive later in onADLoaded or onNoAD. Until then nativeIsReady is false,
                // because nativeDestroy cleared both view fields.
                nativeExpressAD.loadAD(1);
            }
        });
    }

    public static void nativeLoadSuccessful() {}
    public static void nativeLoadFailed() {}
    public static void nativeLoadClosed() {}

   /** 销毁原生模板广告。 */
    public static void nativeRemove() {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                DKAdsGDTWrapper.nativeDestroy();
            }
        });
    }

    /** 显示原生模板广告。 */
    public static void nativeShow(final float centerX, final float centerY) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    if (nativeFrameLayout != null) {
                        // setX and setY place the container's top-left corner so the matched
                        // content view is centred on the point. With centerX 540 and a content
                        // width of 999, x becomes 40.5. If no content view matches, width and
                        // height are 0 and the corner sits on the point itself. Exceptions here
                        // are swallowed silently.
                        nativeFrameLayout.setX(centerX - DKAdsGDTWrapper.nativeWidth() / 2);
                        nativeFrameLayout.setY(centerY - DKAdsGDTWrapper.nativeHeight() / 2);
                        nativeFrameLayout.setVisibility(View. VISIBLE);
                    }
                } catch (Exception e) {

                }
            }
        });
    }

    /** 隐藏原生模板广告。 */
    public static void nativeHide(final boolean isHide) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    if (nativeFrameLayout != null) {
                        // Toggles visibility only and, unlike nativeShow, leaves the position
                        // unchanged. This does nothing before onADLoaded creates the container.
                        nativeFrameLayout.setVisibility(isHide ? View. INVISIBLE : View. VISIBLE);
                    }
                } catch (Exception e) {

                }
            }
        });
    }

    public static boolean nativeIsReady() {
        boolean isReady = false;
        try {
            // True once the container and view exist, even while rendering is pending or after
            // onRenderFail.
            if (nativeFrameLayout != null && nativeExpressADView != null) {
                isReady = true;
            }
        } catch (Exception e) {

        }
        return isReady;
    }


    /** 判断原生模板广告是否隐藏了。 */
    public static boolean nativeIsHidden() {
        boolean isHidden = false;
        try {
            if (nativeFrameLayout != null) {
                // Only INVISIBLE counts as hidden. With no container the method returns false.
                isHidden = nativeFrameLayout.getVisibility() == View. INVISIBLE;
            }
        } catch (Exception e) {

        }
        return isHidden;
    }

    /**
     * 获取原生模板广告的内容视图（宽度与显示宽度相差不超过 1 像素的视图）。
     */
    private static View getNativeContentView(View view) {
        try {
            // Depth-first search from the given view. A view whose width is within one pixel of
            // nativeShowWidth is returned; otherwise its children are searched in order. With
            // nativeShowWidth 999, widths 998 to 1000 match. Before layout all widths are 0, so
            // the result is null.
            int viewWidth = view.getWidth();
            if (viewWidth == nativeShowWidth || viewWidth == nativeShowWidth + 1 || viewWidth == nativeShowWidth - 1) {
                return view;
            }
            else if (view instanceof ViewGroup) {
                ViewGroup viewGroup = (ViewGroup)view;
                int len = viewGroup.getChildCount();
                for(int i = 0; i < len; i++){
                    View contentView = getNativeContentView(viewGroup.getChildAt(i));
                    if (contentView != null) {
                        return contentView;
                    }
                }
            }
        } catch (Exception e) {
            Log.e("DKAdsGDTWrapper", "getNativeContentView, Error : " + e.getMessage());
        }

        return null;
    }

    /** 获取原生模板广告宽度。 */
    public static float nativeWidth () {
        float width = 0;
        if (nativeExpressADView != null) {
            // Each getter repeats the search independently. A null match or a missing ad view
            // yields 0.
            View view = getNativeContentView(nativeExpressADView);
            if (view != null) {
                width = view.getWidth();
            }
        }

        return width;
    }

    /** 获取原生模板广告高度。 */
    public static float nativeHeight () {
        float height = 0;
        if (nativeExpressADView != null) {
            View view = getNativeContentView(nativeExpressADView);
            if (view != null) {
                height = view.getHeight();
            }
        }

        return height;
    }
}
