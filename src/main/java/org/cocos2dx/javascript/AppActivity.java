package org.cocos2dx.javascript;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.widget.FrameLayout;
import android.widget.Toast;

/**
 * The game's start. No game engine runs here: the content view is an empty frame, the first child
 * of the content that DKAdsGDTWrapper adds its ad containers to.
 */
public class AppActivity extends Activity {
    private static AppActivity app = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        app = this;
        setContentView(new FrameLayout(this));
        DKAdsGDTWrapper.setActivity(this);
    }

    /** 向玩家显示消息。 */
    public static void ShowMessage(final String msg) {
        app.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(app, msg, Toast.LENGTH_SHORT).show();
            }
        });
    }

    /** 发放激励视频奖励。 */
    public static void videoReward() {
        Log.i("AppActivity", "VideoReward");
        ShowMessage("获得奖励！");
    }
}
