/*
 * Shows a splash ad full screen for the position named in its extras, then hands control back to
 * the game. onCreate reads the entry's ADID through ChannelTool and asks the ad SDK to load it
 * into a FrameLayout built in code. It reports each stage with AdModel.upLogAD. Every ending path
 * goes through goToGame: a load error, a null ad, a skip or the display time running out.
 */
package torsavan.sns.com.admodel;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTSplashAd;

/**
 * Started by AdModel.doKaipingAD with the extras ID and LOCATION. Shows the splash ad of that
 * entry full screen; when it ends or fails to load, it starts the game as doKaipingAD does and
 * finishes.
 */
public class SplashActivity extends Activity {
    static String TAG = "SplashActivity.class";
    private String id;
    private String adid;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Final so the load callback can add the ad's view to it.
        final FrameLayout splashLayout = new FrameLayout(this);
        setContentView(splashLayout);
        id = getIntent().getStringExtra("ID");
        // A missing LOCATION reads as the first entry; an index past the entries gives an empty
        // ADID from ChannelTool.
        adid = ChannelTool.getADID(id, getIntent().getIntExtra("LOCATION", 0));
        LogUpLoadUtils.i(TAG, "SplashListener 开始加载开屏广告.广告位id:" + id);

        TTAdNative mTTAdNative = TTAdSdk.getAdManager().createAdNative(this);
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(adid)
                .build();
        mTTAdNative.loadSplashAd(adSlot, new TTAdNative.SplashAdListener() {
            @Override
            public void onError(int code, String message) {
                MLog.i("ysw", "SplashListenerCSJ onError" + message + "code = " + code);
                LogUpLoadUtils.i(TAG, "SplashListener SplashAd onError,错误信息为:" + message);
                // An error reports "3" and then leaves, so a failed load never leaves the empty
                // layout on screen.
                AdModel.upLogAD(adid, id, "0", "3");
                goToGame();
            }

            @Override
            public void onSplashAdLoad(TTSplashAd ad) {
                // A null ad ends the splash like an error but reports nothing.
                if (ad == null) {
                    goToGame();
                    return;
                }
                // "4" is reported as soon as the ad has loaded, before its view is attached; "0"
                // follows only when it shows.
                AdModel.upLogAD(adid, id, "0", "4");
                splashLayout.addView(ad.getSplashView());
                ad.setSplashInteractionListener(new TTSplashAd.AdInteractionListener() {
                    @Override
                    public void onAdShow(View view, int type) {
                        MLog.i("ysw", "SplashListenerCSJ onAdShow");
                        LogUpLoadUtils.i(TAG, "SplashListener SplashAd onAdShow");
                        AdModel.upLogAD(adid, id, "0", "0");
                    }

                    @Override
                    public void onAdSkip() {
                        MLog.i("ysw", "SplashListenerCSJ onAdSkip");
                        LogUpLoadUtils.i(TAG, "SplashListener SplashAd onAdSkip");
                        // Skip and time over both report "2" and end the splash.
                        AdModel.upLogAD(adid, id, "0", "2");
                        goToGame();
                    }

                    @Override
                    public void onAdTimeOver() {
                        MLog.i("ysw", "SplashListenerCSJ onAdTimeOver");
                        LogUpLoadUtils.i(TAG, "SplashListener SplashAd onAdTimeOver");
                        AdModel.upLogAD(adid, id, "0", "2");
                        goToGame();
                    }
                });
            }
        });
    }

    /**
     * The same rule as doKaipingAD: the game starts only for "103" while isInit is false. The
     * splash finishes either way.
     */
    private void goToGame() {
        if (!AdModel.isInit() && "103".equals(id)) {
            Intent intent = new Intent(AdModel.GameActivityName);
            // Keeps the implicit intent inside this app, so only its own activity for that action
            // can answer it.
            intent.setPackage(getPackageName());
            startActivity(intent);
        }
        finish();
    }
}
