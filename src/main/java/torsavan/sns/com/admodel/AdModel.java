/*
 * Shows ads for a game activity through the TTAdSdk library, choosing per slot id, from
 * ChannelTool's configuration, between banner, interstitial, rewarded video and splash paths.
 * doAd, called directly or from startTimer's timer, moves each request onto a new thread. The
 * banner and interstitial paths then walk the slot's configured entries one at a time: they post
 * an SDK load to the UI thread and poll the shared badOver or cadOver string until an SDK callback
 * sets it or 60 seconds pass. Outcomes go back to the game by reflection through SendMessage,
 * SendCocosMessage, ADSendMessage and upLogAD. State is static and shared, and the ad paths use
 * mActivity, which only the constructor sets.
 */
package torsavan.sns.com.admodel;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.Toast;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdConfig;
import com.bytedance.sdk.openadsdk.TTAdConstant;
import com.bytedance.sdk.openadsdk.TTAdDislike;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;

import java.lang.reflect.Method;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Every member except mAdTime and startTimer is static, so all instances share one activity, one
 * set of banner containers and one wait state; constructing another instance replaces mActivity
 * for every path.
 */
public class AdModel {
    /**
     * Compared with ChannelTool.getADForm: doAd acts on BANNER, CHAPING and VIDEO, ignores KAIPING
     * and INFOSTREAM, only logs GAMENATIVEAD, and fails any other value, RESUMEKAIPING included;
     * doKaipingAD is the path that accepts KAIPING and RESUMEKAIPING.
     */
    static final int INT_ADTYPE_BANNER = 1;
    static final int INT_ADTYPE_KAIPING = 2;
    static final int INT_ADTYPE_CHAPING = 3;
    static final int INT_ADTYPE_VIDEO = 4;
    static final int INT_ADTYPE_INFOSTREAM = 5;
    static final int INT_ADTYPE_RESUMEKAIPING = 6;
    static final int INT_ADTYPE_GAMENATIVEAD = 7;
    /**
     * Set by the constructor; every SDK loader, toast, UI-thread post and banner layout call in
     * the ad paths goes through it.
     */
    static Activity mActivity;
    /**
     * Holds the last loaded full-screen ad so onFullScreenVideoCached can show it; each new load
     * replaces it.
     */
    private static TTFullScreenVideoAd mttFullVideoAd;
    /**
     * Holds the last loaded rewarded ad for onRewardVideoCached; each new load replaces it.
     */
    private static TTRewardVideoAd mttRewardVideoAd;
    /**
     * Used as an Intent action in doKaipingAD, with the package set to the app's own so only an
     * activity inside the app can answer it.
     */
    public static String GameActivityName = "com.sns.game.main.UnityPlayerActivity";
    /**
     * Interstitial container state; only Interstitial reads or writes these three fields, and it
     * builds them once.
     */
    private static FrameLayout interstitialLayout;
    private static FrameLayout interstitialFrameLayout;
    private static FrameLayout.LayoutParams interstitialLayoutParams;
    /**
     * Banner containers: Banner creates them once and attaches them to the decor view,
     * openCSJBanner picks one by slot id, and doClearBanner empties both.
     */
    private static FrameLayout framelayoutTop;
    private static FrameLayout framelayoutBottom;
    private static FrameLayout.LayoutParams paramsTop;
    private static FrameLayout.LayoutParams paramsBottom;
    private static FrameLayout bannerViewLayout;
    /**
     * Makes doBad call Banner only on the first banner render, so the containers are added to the
     * decor view exactly once.
     */
    private static boolean isFirstCreateBanner = true;
    private static boolean isFirstCreateTop = true;
    private static boolean isFirstCreateBottom = true;
    static String TAG = "AdModel.class";
    /**
     * Milliseconds that must pass after a full-screen video interstitial shows before another may
     * load; stays 0 until the first doCAd reads it, so isCanShowVideo allows every request before
     * that.
     */
    private static int MIN_VIDEO_DELAY_TIME;
    /**
     * True from a rewarded video's show until its close or completion; doBad returns at once while
     * it is set.
     */
    private static boolean isPlayCSJVideo;
    private static boolean isFirstPreLoad = true;
    /**
     * Time of the last full-screen video interstitial show, in epoch milliseconds; starts at 0, so
     * the first check passes.
     */
    private static long lastPlayTime;
    /**
     * Time of the last accepted isFastClick call; together with the 5000 ms constant below it
     * spaces rewarded video loads at least five seconds apart.
     */
    public static long lastClickTime;
    private static final int MIN_CLICK_DELAY_TIME = 5000;
    /**
     * While true, doCAd refuses new interstitial requests; show callbacks and the interstitial
     * error callbacks set it, while close, skip and all-entries-failed clear it.
     */
    public static boolean ishaveCad;
    /**
     * Interstitial wait state: "0" pending, "1" shown, "-1" failed. Callbacks and refused entries
     * write it; the doCAd loop reads it and resets it to "0".
     */
    public static String cadOver = "0";
    /**
     * 1 after a banner renders, 0 after a banner failure, click, close or clear.
     */
    public static int ishavebanner;
    /**
     * Banner wait state with the same values as cadOver, written by the openCSJBanner callbacks
     * and by doBad for an unknown channel, and reset by doBad.
     */
    public static String badOver = "0";
    /**
     * Seconds between timer runs, per instance, though the timer itself is static.
     */
    private int mAdTime;
    /**
     * Static, so one timer serves the whole process; once both fields are set, startTimer does
     * nothing on any instance.
     */
    public static Timer mTimer;
    public static TimerTask mTimerTask;
    public static boolean isRecycler;
    /**
     * Set by doKaipingAD and passed to SplashActivity as the "ID" and "LOCATION" extras; LOCATION
     * is always 0 here.
     */
    private static int LOCATION;
    private static String ID;
    /**
     * doBad sets it before the first Banner call, so Banner sizes paramsTop and paramsBottom from
     * the configured percentages instead of wrapping content.
     */
    private static boolean isNeedDBanner = false;
    /**
     * Pixel size of the display, filled once by getScreen when both are 0, and used to turn
     * Banner's percentage settings into pixels.
     */
    private static int screenWidth;
    private static int screenHeight;
    /**
     * Banner's horizontal shift in pixels and width percentage, parsed from ChannelTool; both are
     * reset to 0 at each Banner call.
     */
    private static int intBsp;
    private static int intBwp;
    /**
     * Slot id and entry index of the banner request in progress; doAd assigns badId under the
     * class lock just before calling doBad.
     */
    private static String badId;
    private static int badlocation;

    /**
     * Only stores the activity; call this before doAd or startTimer, since those paths read the
     * static field rather than any parameter.
     */
    public AdModel(Activity activity) {
        LogUpLoadUtils.i(TAG, "AdModel初始化成功");
        mActivity = activity;
    }

    /**
     * Repeats doAd for one slot on a background Timer thread. The interval comes from
     * ChannelTool.getADTime in seconds, defaulting to 50 when it is null, "0" or empty; e.g. "30"
     * gives 30000 ms for both the first delay and the period. A non-numeric value throws before
     * the timer is created, the catch swallows it, and nothing is scheduled, so a later call tries
     * again.
     */
    public void startTimer(final String id) {
        try {
            // Both fields are static, so a second call, on any instance or with a different id,
            // keeps the first timer and its slot id.
            if (mTimer == null && mTimerTask == null) {
                String ad = ChannelTool.getADTime(id);
                if (ad == null || ad.equals("0") || "".equals(ad)) {
                    mAdTime = 50;
                } else {
                    mAdTime = Integer.parseInt(ChannelTool.getADTime(id));
                }
                int time = mAdTime * 1000;
                if (mTimer == null) {
                    mTimer = new Timer();
                }
                if (mTimerTask == null) {
                    mTimerTask = new TimerTask() {
                        @Override
                        public void run() {
                            doAd(id, mActivity);
                        }
                    };
                }
                if (mTimer != null && mTimerTask != null) {
                    // schedule with a period repeats at a fixed delay measured from each run's
                    // start; every run calls doAd, which starts its own thread, so slow ads never
                    // block the timer.
                    mTimer.schedule(mTimerTask, time, time); // 时间间隔
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Entry point for one ad request. The network check uses mActivity, not the activity argument;
     * isNetworkConnected returns false for a null context, so calling this before the constructor
     * ends in doAdFail and a Cocos "200" message rather than an exception. With a network present
     * the work runs on a fresh thread, because the banner and interstitial paths block while they
     * poll for up to 60 seconds per configured entry.
     */
    public static void doAd(String id, Activity activity) {
        if (mActivity == null) {
            LogUpLoadUtils.i(TAG, "mActivity为空，没有调用AdModel的初始化方法");
        }
        if (isNetworkConnected(mActivity)) {
            LogUpLoadUtils.i(TAG, "当前网络可用，开始执行广告");
            new Thread(new Runnable() {
                @Override
                public void run() {
                    // Only "1" counts as enabled; any other value fails the request.
                    String hasAD = ChannelTool.hasAd(id);
                    if (hasAD.equals("1")) {
                        int type = ChannelTool.getADForm(id);
                        int length = ChannelTool.getAdsLength(id);
                        MLog.i("ysw AdModel", "ChannelTool.getAdsLength"
                                + length + "      id" + id);
                        // A slot with no configured entries fails here with the generic "200"
                        // Cocos type, before the form-specific paths run.
                        if (length == 0) {
                            doAdFail(id);
                            SendCocosMessage(id, "200", "4");
                            LogUpLoadUtils.i(TAG,
                                    "ChannelTool.getAdsLength的长度为0，return");
                            return;
                        }

                        switch (type) {
                            case INT_ADTYPE_BANNER:
                                MLog.i("ysw AdModel", "xybU3d show Banner");
                                LogUpLoadUtils.i(TAG, "广告类型为banner，开始执行doBad，广告位id:" + id);
                                // A second banner request on another thread waits here until the
                                // first has walked all its entries, since badId is reassigned
                                // inside the lock.
                                synchronized (AdModel.class) {
                                    badId = id;
                                    doBad();
                                }
                                break;
                            case INT_ADTYPE_KAIPING:
                                break;
                            case INT_ADTYPE_INFOSTREAM:
                                break;
                            case INT_ADTYPE_CHAPING:
                                MLog.i("ysw AdModel", "xyU3d show chaping" + id);
                                LogUpLoadUtils.i(TAG,
                                        "广告类型为插屏，开始执行doCAd，广告位id:" + id);
                                // Runs without the class lock and blocks this worker thread until
                                // an entry succeeds or all fail.
                                doCAd(id);

                                break;
                            case INT_ADTYPE_VIDEO:
                                MLog.i("ysw AdModel", "xyU3d show video");
                                LogUpLoadUtils.i(TAG,
                                        "广告类型为视频，开始执行doVAd，广告位id:" + id);
                                // Returns as soon as the load is posted; results arrive through
                                // the SDK callbacks.
                                doVAd(id);
                                break;
                            // Only logs; no success or failure message goes back to the game for
                            // this form.
                            case INT_ADTYPE_GAMENATIVEAD:
                                MLog.i("ysw AdModel", "xyU3d show gamenativead");
                                LogUpLoadUtils.i(TAG,
                                        "广告类型为游戏中原生广告，开始执行doGameNativeAd，广告位id:" + id);
                                break;
                            // Also reached for RESUMEKAIPING and any value not listed above.
                            default:
                                MLog.i("ysw AdModel", "xyU3d DoAdFail广告类型未知");
                                LogUpLoadUtils.i(TAG,
                                        "广告类型未知，doAdFail，广告位id:" + id);
                                doAdFail(id);
                                SendCocosMessage(id, "200", "4");
                                break;
                        }
                    } else {
                        LogUpLoadUtils.i(TAG, "广告位开关未开启，doAdFail，广告位id:" + id);
                        doAdFail(id);
                        SendCocosMessage(id, "200", "4");
                    }
                }
            }).start();
        } else {
            LogUpLoadUtils.i(TAG, "当前无网络，直接返回");

            doAdFail(id);
            SendCocosMessage(id, "200", "4");
        }

    }

    /**
     * Tries the banner entries for badId in order, starting from 0 on every call, until one
     * renders or all fail. It returns at once while a rewarded video plays. isRecycler is true
     * while an attempt is in progress. doAd calls it under AdModel's lock, one banner request at a
     * time, as they share badId, badlocation and badOver.
     */
    private static void doBad() {
        // Read before the video check, so a zero-entry slot returns without any failure message
        // from this method.
        final int size = ChannelTool.getAdsLength(badId);
        // Reset on each call, so a new request starts again from the first entry even after an
        // earlier success.
        badlocation = 0;
        if (size == 0) {
            Log.i("ysw AdModel", "BannerListener length == 0 ,return");
            return;
        }
        LogUpLoadUtils.i(TAG, "BannerListener doBad开始执行，广告位id:" + badId);
        if (isPlayCSJVideo) {
            MLog.i("ysw AdModel", "BannerListener 正在播放CSJ视频广告");
            LogUpLoadUtils.i(TAG, "BannerListener 正在播放视频广告,return.广告位id:" + badId);
            return;
        }
        do {
            isRecycler = true;
            // Only channel 23 has a banner loader; any other channel fails this entry at once.
            final int channelName = ChannelTool.getChannelName(badId, badlocation);
            MLog.i("ysw AdModel", "BannerListener dowhile执行了  channelName " + channelName);
            switch (channelName) {
                case 23:
                    MLog.i("ysw AdModel", "BannerListener show csjbad");
                    LogUpLoadUtils.i(TAG, "BannerListener 展示banner普通广告.广告位id:" + badId);
                    // The work touches views, so it is posted to the UI thread while this worker
                    // thread goes on to poll badOver.
                    mActivity.runOnUiThread(new Runnable() {

                        @Override
                        public void run() {
                            // Runs on the UI thread, so the runOnUiThread inside doClearBanner
                            // clears both containers immediately, before the new load starts.
                            doClearBanner();

                            // Must be set before the first Banner call so its layout params use
                            // the configured percentages.
                            isNeedDBanner = true;


                            // Banner adds the containers to the decor view; adding the same view a
                            // second time would throw, so this flag limits it to one call per
                            // process.
                            if (isFirstCreateBanner) {
                                Banner(mActivity, badId);
                                isFirstCreateBanner = false;
                            }

                            // badlocation is read when this runnable runs, not when it is posted;
                            // doBad changes it only after its wait loop below.
                            openCSJBanner(badId, badlocation);

                        }
                    });
                    break;
                default:
                    MLog.i("ysw AdModel", "xybU3d show null");
                    LogUpLoadUtils.i(TAG, "BannerListener 不存在匹配的广告通道.channelName:" + channelName);
                    // Setting a result here makes the wait loop below end at once and move to the
                    // next entry.
                    badOver = "-1";
                    break;
            }

            // Polls every 100 ms; the loop breaks once the count passes 60000, about 601 sleeps,
            // and an interrupted sleep still counts as 100 ms. On timeout badOver is still "0" and
            // the entry counts as failed.
            int interval = 0; // 计时变量
            // 等待广告回调改写badOver
            while (badOver.equals("0")) {
                try {
                    Thread.sleep(100);
                    interval += 100;
                } catch (InterruptedException e) {
                    interval += 100;
                    e.printStackTrace();
                }
                // 60秒内无法加载出广告，进入下一条
                if (interval > 60000) {
                    break;
                } // 超时 判断
            }
            MLog.i("ysw AdModel", "BannerListener bad over");
            LogUpLoadUtils.i(TAG, "BannerListener bad over");
            // Incremented before the result check so the failure branch compares the next index
            // with size. E.g. size 2: after the first failure badlocation is 1 and the loop
            // retries; after the second it is 2, the failure is reported and the loop ends.
            badlocation = badlocation + 1;
            if (badOver.equals("1")) {
                // Reset so the next request's wait starts from pending.
                badOver = "0";
                ishavebanner = 1;
                MLog.i("ysw AdModel", "BannerListener bad success");
                LogUpLoadUtils.i(TAG, "BannerListener bad success");
                isRecycler = false;
                return;
            } else {
                MLog.i("ysw AdModel", "BannerListener bad fail");
                LogUpLoadUtils.i(TAG, "BannerListener bad fail");
                // Reset before the next entry so its callbacks start from pending.
                badOver = "0";
                ishavebanner = 0;
                // Reached only after the last entry, so the failure is sent once per request
                // rather than once per failed entry.
                if (badlocation >= size && !badOver.equals("1")) {
                    MLog.i("ysw AdModel", "BannerListener bad fail2所有banner都加载失败");
                    LogUpLoadUtils.i(TAG, "BannerListener bad fail所有banner都加载失败");
                    ishavebanner = 0;
                    isRecycler = false;
                    SendMessage("150");
                    doAdFail(badId);
                    SendCocosMessage(badId, "202", "4");
                }
            }
        } while (badlocation < size);
    }

    /**
     * Cleared at each rewarded load and set by onRewardVerify; onAdClose reads it to choose
     * between success and failure.
     */
    static boolean isCompletion = false;

    /**
     * Interstitial counterpart of doBad: it walks the slot's entries from 0 with a local index and
     * blocks on cadOver, but takes the slot id as a parameter and is not called under the class
     * lock.
     */
    private static void doCAd(final String id) {
        if (isFirstPreLoad) {
            // ChannelTool.getRDI("98") is read in seconds and stored in milliseconds, e.g. "30"
            // becomes 30000; only the first call reads it.
            MIN_VIDEO_DELAY_TIME = Integer.parseInt(ChannelTool.getRDI("98")) * 1000;
            isFirstPreLoad = false;
        }
        final int size = ChannelTool.getAdsLength(id);
        if (size == 0) {
            doAdFail(id);
            SendCocosMessage(id, "203", "4");
            return;
        }
        // An interstitial or rewarded video already up makes the request fail immediately with
        // Cocos type "203".
        if (ishaveCad == true) {// 有播CAd 直接返回
            doAdFail(id);
            SendCocosMessage(id, "203", "4");
            LogUpLoadUtils.i(TAG, "interstitialAdListener 当前存在插屏广告,ruturn.广告位id:" + id);
            return;
        }
        int location = 0;
        do {
            MLog.i("ysw AdModel", "interstitialAdListener有无插屏广告" + ishaveCad);

            LogUpLoadUtils.i(TAG, "interstitialAdListener doCAd开始执行");

            final int channelName = ChannelTool.getChannelName(id, location);
            MLog.i("ysw AdModel", "interstitialAdListener Location" + location);
            // Each entry carries its own SDK code id, looked up with the same index as its
            // channel.
            final String adid = ChannelTool.getADID(id, location);
            MLog.i("ysw AdModel", "Interstitial参数channelName " + channelName
                    + " num " + location + " adid  " + adid);
            switch (channelName) {
                case 23:
                    MLog.i("ysw AdModel", "xybU3d show csjcad");
                    LogUpLoadUtils.i(TAG, "interstitialAdListener 当前广告通道为普通插屏");
                    mActivity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            doCSJCad(id, adid);
                        }
                    });

                    break;
                case 38:
                    MLog.i("ysw AdModel", "xybU3d show csjcad");
                    LogUpLoadUtils.i(TAG, "interstitialAdListener 当前广告通道为普通插屏");
                    mActivity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // Too soon after the last full-screen show, the entry is marked failed
                            // at once and the loop moves on without waiting.
                            if (isCanShowVideo()) {
                                doCSJVideoCad(id, adid);
                            } else {
                                LogUpLoadUtils.i(TAG, "interstitialAdListener 时间限制内,不展示广告");
                                cadOver = "-1";
                            }
                        }
                    });
                    break;
                default:
                    MLog.i("ysw AdModel", "xybU3d show null");
                    LogUpLoadUtils.i(TAG, "interstitialAdListener 不存在匹配的广告通道.channelName:" + channelName);
                    cadOver = "-1";

                    break;

            }
            // Same 100 ms polling and 60 second limit as doBad; a timeout leaves cadOver at "0",
            // which counts as failure.
            int i = 0; // 计时变量
            // 等待广告回调改写cadOver
            while (cadOver.equals("0")) {
                try {
                    Thread.sleep(100);
                    i = i + 100;
                } catch (InterruptedException e) {
                    i = i + 100;
                    e.printStackTrace();
                }
                // 60秒内无法加载出广告，进入下一条
                if (i > 60000) {
                    break;
                }// 超时 判断
            }
            MLog.i("ysw AdModel", "interstitialAdListener cad over  ");
            LogUpLoadUtils.i(TAG, "interstitialAdListener cad over");
            // Incremented before the check so the failure branch can tell when the last entry has
            // failed.
            location = location + 1;
            if (cadOver.equals("1")) {
                cadOver = "0";
                MLog.i("ysw AdModel", "interstitialAdListener cad success");
                LogUpLoadUtils.i(TAG, "interstitialAdListener cad success");
                return;
            } else {
                MLog.i("ysw AdModel", "interstitialAdListener cad fail");
                LogUpLoadUtils.i(TAG, "interstitialAdListener cad fail");
                cadOver = "0";
                if (location >= size && !cadOver.equals("1")) {
                    MLog.i("ysw AdModel", "interstitialAdListener cad fail所有广告都失败");
                    LogUpLoadUtils.i(TAG, "interstitialAdListener cad fail所有广告都失败");
                    // Cleared before reporting, so a new request is not refused after every entry
                    // has failed.
                    ishaveCad = false;
                    doAdFail(id);
                    SendCocosMessage(id, "203", "4");
                }

            }

        } while (location < size);
    }

    /**
     * Returns false for MIN_VIDEO_DELAY_TIME ms after the last full-screen show. E.g. a delay of
     * 30000 with a show at t: a check at t+10000 gives 10000 < 30000, so false; at t+30000 it
     * gives true.
     */
    public static boolean isCanShowVideo() {
        long time = System.currentTimeMillis();
        if ((time - lastPlayTime) < MIN_VIDEO_DELAY_TIME) {
            return false;
        }
        return true;
    }

    /**
     * Tries only the first configured entry, with no fallback to later ones and no polling; it
     * returns once the work is posted, and the callbacks report the outcome.
     */
    private static void doVAd(final String id) {
        LogUpLoadUtils.i(TAG, "videoAdListener doVAd正在执行,广告位id:" + id);
        int size = ChannelTool.getAdsLength(id);
        if (size == 0) {
            doAdFail(id);
            SendCocosMessage(id, "205", "4");
            return;
        }
        int location = 0;
        final int channelName = ChannelTool.getChannelName(id, location);
        final String adid = ChannelTool.getADID(id, location);

        switch (channelName) {
            case 23:
                mActivity.runOnUiThread(new Runnable() {

                    @Override
                    public void run() {

                        // Loads only when isFastClick allows it, at most once per five seconds; a
                        // refused call fails the request right away. Both branches show the same
                        // toast.
                        if (isFastClick()) {
                            doCSJVideoad(id, adid);
                            Toast.makeText(mActivity, "广告正在路上", Toast.LENGTH_SHORT)
                                    .show();
                        } else {
                            Log.i("ysw AdModel", "xyU3d show video点击过快");
                            Toast.makeText(mActivity, "广告正在路上", Toast.LENGTH_SHORT)
                                    .show();

                            doAdFail(id);
                            SendCocosMessage(id, "205", "4");

                        }
                    }
                });
                break;
            default:

                doAdFail(id);
                SendCocosMessage(id, "205", "4");
                break;
        }

    }

    /**
     * Returns true and records the time when at least MIN_CLICK_DELAY_TIME ms have passed since
     * the last accepted call. E.g. accepted at t: a call at t+3000 returns false without updating
     * lastClickTime, so the next one at t+5000 returns true.
     */
    public static boolean isFastClick() {
        boolean flag = true;
        long currentClickTime = System.currentTimeMillis();
        if ((currentClickTime - lastClickTime) >= MIN_CLICK_DELAY_TIME) {
            flag = true;
            lastClickTime = currentClickTime;
        } else {
            flag = false;
        }
        return flag;
    }

    /**
     * Loads a rewarded video and shows it as soon as the SDK reports it cached. While it plays,
     * ishaveCad blocks interstitials and isPlayCSJVideo blocks banners; the close callback decides
     * success from the flag set by onRewardVerify.
     */
    private static void doCSJVideoad(final String id, final String adid) {
        MLog.i("ysw", "VideCSJ doCSJVideoad id = " + id + "adid = " + adid);
        // Cleared before the load so a reward verified for an earlier video does not count for
        // this one.
        isCompletion = false;
        TTAdNative mTTAdNative = TTAdSdk.getAdManager().createAdNative(mActivity);
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(adid)
                .setExpressViewAcceptedSize(500, 500)
                .build();

        mTTAdNative.loadRewardVideoAd(adSlot, new TTAdNative.RewardVideoAdListener() {
            @Override
            public void onError(int code, String message) {
                // A load failure reports to every channel: the plain message, a Cocos failure, a
                // Unity "117" state and an upLogAD entry.
                Log.e("VideCSJ", "VideoCSJ onErrormsg = " + message + "code = " + code);

                LogUpLoadUtils.i(TAG, "videoAdListener VideAd onAdFailed" + message);
                SendMessage("153");
                doAdFail(id);
                SendCocosMessage(id, "205", "4");
                ADSendMessage(id, "117");
                upLogAD(adid, id, "0", "3");

                // Toasts need the UI thread, so this one is posted there.
                mActivity.runOnUiThread(new Runnable() {

                    @Override
                    public void run() {
                        Toast.makeText(mActivity, "当前没有可播放广告，请稍后再试", Toast.LENGTH_SHORT).show();
                    }
                });
            }


            @Override
            public void onRewardVideoAdLoad(TTRewardVideoAd ad) {
                // A null ad returns without any message to the game.
                if (ad == null) {
                    return;
                }
                upLogAD(adid, id, "0", "4");

                // Kept in the field so onRewardVideoCached, which gets no ad argument, can show
                // it.
                mttRewardVideoAd = ad;
                mttRewardVideoAd.setRewardAdInteractionListener(new TTRewardVideoAd.RewardAdInteractionListener() {

                    @Override
                    public void onAdShow() {
                        MLog.i("ysw", "VideCSJ onVideoStart");
                        LogUpLoadUtils.i(TAG, "videoAdListener VideAd onVideoStart");
                        // Both flags stay set until close, completion or an error callback.
                        ishaveCad = true;
                        isPlayCSJVideo = true;
                        SendMessage("152");
                        upLogAD(adid, id, "0", "0");
                        SendCocosMessage(id, "205", "1");

                    }

                    @Override
                    public void onAdVideoBarClick() {
                        MLog.i("ysw", "VideCSJ onAdVideoBarClick");
                        upLogAD(adid, id, "0", "1");
                        SendCocosMessage(id, "205", "2");
                    }

                    @Override
                    public void onAdClose() {
                        Log.i("VideCSJ", "VideCSJ onVideoClose");
                        LogUpLoadUtils.i(TAG, "videoAdListener VideAd onVideoClose");
                        upLogAD(adid, id, "0", "2");
                        SendMessage("153");
                        ishaveCad = false;
                        // Success only when onRewardVerify reported true before close; otherwise
                        // the close is reported as a failure with Cocos state "7".
                        if (isCompletion) {
                            doSuccess(id);
                            SendCocosMessage(id, "205", "6");
                        } else {
                            doAdFail(id);
                            SendCocosMessage(id, "205", "7");
                        }

                        isPlayCSJVideo = false;
                        ADSendMessage(id, "116");
                    }

                    // Clears the flags and sends Unity messages, the second with the slot id
                    // itself as the state; success or failure is still decided in onAdClose.
                    @Override
                    public void onVideoComplete() {
                        Log.i("VideCSJ", "VideCSJ onVideoCloseAfterComplete");
                        LogUpLoadUtils.i(TAG, "videoAdListener VideAd onVideoCloseAfterComplete");
                        upLogAD(adid, id, "0", "2");
                        ishaveCad = false;
                        isPlayCSJVideo = false;
                        SendMessage("153");
                        ADSendMessage(id, "116");
                        ADSendMessage(id, id);
                    }

                    @Override
                    public void onVideoError() {
                        MLog.i("ysw", "VideCSJ onVideoError");

                        LogUpLoadUtils.i(TAG, "videoAdListener VideAd onVideoError");
                        upLogAD(adid, id, "0", "3");
                        doAdFail(id);
                        SendCocosMessage(id, "205", "4");
                        SendMessage("153");
                        ADSendMessage(id, "117");
                    }

                    @Override
                    public void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName, int errorCode, String errorMsg) {
                        MLog.i("ysw", "VideCSJ onRewardVerify " + rewardVerify);
                        // Stores the SDK's verdict for onAdClose and reports state "5" whether or
                        // not it verified.
                        isCompletion = rewardVerify;
                        SendCocosMessage(id, "205", "5");
                    }

                    @Override
                    public void onSkippedVideo() {
                        MLog.i("ysw", "VideCSJ onRewardVerify");

                    }
                });
            }

            // Shows the stored ad, so the field must be set in onRewardVideoAdLoad before this
            // callback runs.
            @Override
            public void onRewardVideoCached() {
                mttRewardVideoAd.showRewardVideoAd(mActivity);
            }

        });

    }

    /**
     * Loads one express interstitial, renders it, and shows it only when rendering succeeds. Each
     * outcome writes cadOver so the polling loop in doCAd ends; the close and click callbacks
     * report back later.
     */
    private static void doCSJCad(final String id, final String adid) {
        // 加载插屏广告
        LogUpLoadUtils.i(TAG, "interstitialAdListener Cad正在执行");
        TTAdNative mTTAdNative = TTAdSdk.getAdManager().createAdNative(mActivity);
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(adid)
                .setSupportDeepLink(true)
                .setAdCount(1)
                .setExpressViewAcceptedSize(250, 0)
                .setImageAcceptedSize(450, 300)
                .build();
        mTTAdNative.loadInteractionExpressAd(adSlot, new TTAdNative.NativeExpressAdListener() {
            @Override
            public void onError(int code, String message) {
                MLog.i("ysw", "interstitialAdListenerCSJ onFailure" + message + "code = " + code);
                LogUpLoadUtils.i(TAG, "interstitialAdListener Cad onFailure,错误信息为:" + message);
                upLogAD(adid, id, "0", "3");
                ishaveCad = true;
                cadOver = "-1";
            }

            @Override
            public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
                // Returns without touching cadOver, so doCAd waits out its 60 second limit for
                // this entry.
                if (ads == null || ads.size() == 0) {
                    return;
                }
                upLogAD(adid, id, "0", "4");
                final TTNativeExpressAd ad = ads.get(0);
                ad.setExpressInteractionListener(new TTNativeExpressAd.AdInteractionListener() {
                    @Override
                    public void onAdDismiss() {
                        MLog.i("ysw", "interstitialAdListenerCSJ onClose");
                        LogUpLoadUtils.i(TAG, "interstitialAdListener Cad onClose");
                        upLogAD(adid, id, "0", "2");
                        ishaveCad = false;
                        doAdFail(id);
                        SendCocosMessage(id, "203", "3");
                        SendMessage("153");
                    }

                    @Override
                    public void onAdClicked(View view, int type) {
                        MLog.i("ysw", "interstitialAdListenerCSJ onClick");
                        LogUpLoadUtils.i(TAG, "interstitialAdListener Cad onClick");
                        upLogAD(adid, id, "0", "1");
                        SendCocosMessage(id, "203", "2");
                        doSuccess(id);
                    }

                    @Override
                    public void onRenderFail(View view, String msg, int code) {
                        MLog.i("ysw", "interstitialAdListenerCSJ onFailure" + msg + "code = " + code);
                        LogUpLoadUtils.i(TAG, "interstitialAdListener Cad onFailure,错误信息为:" + msg);
                        upLogAD(adid, id, "0", "3");
                        ishaveCad = true;
                        cadOver = "-1";
                    }

                    @Override
                    public void onRenderSuccess(View view, float width, float height) {
                        ad.showInteractionExpressAd(mActivity);
                        MLog.i("ysw", "interstitialAdListenerCSJ onShow");
                        LogUpLoadUtils.i(TAG, "interstitialAdListener Cad onShow");
                        SendMessage("152");
                        upLogAD(adid, id, "0", "0");
                        ishaveCad = true;
                        cadOver = "1";
                        SendCocosMessage(id, "203", "1");
                    }

                    @Override
                    public void onAdShow(View view, int type) {
                    }


                });
                if (ad != null) {
                    MLog.i("ysw", "interstitialAdListenerCSJ return222");
                    // The listener is attached before render so that onRenderSuccess or
                    // onRenderFail is caught.
                    ad.render();
                } else {
                    MLog.i("ysw", "interstitialAdListenerCSJ return333");
                }
            }

        });
    }

    /**
     * Loads a full-screen video as an interstitial and shows it once cached. Its show records
     * lastPlayTime, which isCanShowVideo uses to space later video interstitials, and writes
     * cadOver to end doCAd's wait.
     */
    private static void doCSJVideoCad(final String id, final String adid) {
        // 加载插屏广告
        LogUpLoadUtils.i(TAG, "interstitialAdListener Cad正在执行");
        TTAdNative mTTAdNative = TTAdSdk.getAdManager().createAdNative(mActivity);
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(adid) //广告位id
                .build();
        // 请求广告
        mTTAdNative.loadFullScreenVideoAd(adSlot, new TTAdNative.FullScreenVideoAdListener() {
            @Override
            public void onError(int code, String message) {
                MLog.i("ysw", "interstitialAdListenerCSJ onFailure" + message + "code = " + code);
                LogUpLoadUtils.i(TAG, "interstitialAdListener Cad onFailure,错误信息为:" + message);
                upLogAD(adid, id, "0", "3");
                // Marks the entry failed for doCAd, and also sets ishaveCad.
                ishaveCad = true;
                cadOver = "-1";
            }

            @Override
            public void onFullScreenVideoAdLoad(TTFullScreenVideoAd ad) {
                if (ad == null) {
                    return;
                }
                upLogAD(adid, id, "0", "4");
                mttFullVideoAd = ad;
                mttFullVideoAd.setFullScreenVideoAdInteractionListener(new TTFullScreenVideoAd.FullScreenVideoAdInteractionListener() {

                    @Override
                    public void onAdShow() {
                        Log.d(TAG, "Callback --> FullVideoAd show");
                        MLog.i("ysw", "interstitialAdListenerCSJ onShow");
                        LogUpLoadUtils.i(TAG, "interstitialAdListener Cad onShow");
                        SendMessage("152");
                        upLogAD(adid, id, "0", "0");
                        SendCocosMessage(id, "204", "1");
                        // The show counts as success for doCAd and starts the spacing window
                        // checked by isCanShowVideo.
                        ishaveCad = true;
                        cadOver = "1";
                        lastPlayTime = System.currentTimeMillis();
                    }

                    @Override
                    public void onAdVideoBarClick() {
                        Log.d(TAG, "Callback --> FullVideoAd bar click");
                        upLogAD(adid, id, "0", "1");
                        MLog.i("ysw", "interstitialAdListenerCSJ onClick");
                        LogUpLoadUtils.i(TAG, "interstitialAdListener Cad onClick");
                        SendCocosMessage(id, "204", "2");
                    }

                    @Override
                    public void onAdClose() {
                        Log.d(TAG, "Callback --> FullVideoAd close");
                        MLog.i("ysw", "interstitialAdListenerCSJ onClose");
                        LogUpLoadUtils.i(TAG, "interstitialAdListener Cad onClose");
                        upLogAD(adid, id, "0", "2");
                        SendCocosMessage(id, "204", "3");
                        // Closing clears ishaveCad and reports through doAdFail, as skipping does.
                        ishaveCad = false;
                        doAdFail(id);
                        SendMessage("153");
                    }


                    // Only informs Cocos; onAdClose or onSkippedVideo still follows and clears the
                    // flags.
                    @Override
                    public void onVideoComplete() {
                        Log.d(TAG, "Callback --> FullVideoAd complete");
                        SendCocosMessage(id, "204", "6");
                    }

                    @Override
                    public void onSkippedVideo() {
                        Log.d(TAG, "Callback --> FullVideoAd skipped");
                        upLogAD(adid, id, "0", "2");
                        MLog.i("ysw", "interstitialAdListenerCSJ onSkippedVideo");
                        LogUpLoadUtils.i(TAG, "interstitialAdListener Cad onSkippedVideo");
                        ishaveCad = false;
                        doAdFail(id);
                        SendCocosMessage(id, "204", "7");
                        SendMessage("153");
                    }

                });
            }

            @Override
            public void onFullScreenVideoCached() {
                // Uses the field set in onFullScreenVideoAdLoad, so that callback must run first.
                mttFullVideoAd.showFullScreenVideoAd(mActivity, TTAdConstant.RitScenes.GAME_GIFT_BONUS, null);
            }
        });

    }


    /**
     * Builds the top and bottom banner containers on the decor view. Sizes come from ChannelTool
     * as percentages: width is bwp% of screen width and height is bhp% of screen height, e.g. "80"
     * and "10" on a 1080x2340 screen give 864x234 px. All three settings must be non-empty,
     * otherwise both containers wrap their content. intBsp shifts each container sideways: a
     * positive value becomes a left margin, a negative one a right margin of its absolute value.
     */
    public static void Banner(Activity activity, String id) {
        Configuration mConfiguration = activity.getResources()
                .getConfiguration(); // 获取设置的配置信息
        int ori = mConfiguration.orientation; // 获取屏幕方向
        // Measured once; after that the cached size is used even if the display changes.
        if (screenHeight == 0 && screenWidth == 0) {
            Log.e("ysw", "获取屏幕的长宽");
            getScreen();
        }
        String bhp = ChannelTool.getBHP(id);
        String bsp = ChannelTool.getBSP(id);
        String bwp = ChannelTool.getBWP(id);

        intBsp = 0;
        intBwp = 0;
        int intBhp = 0;
        // A non-numeric setting throws NumberFormatException here, on the UI thread.
        if (!TextUtils.isEmpty(bhp) && !TextUtils.isEmpty(bwp) && !TextUtils.isEmpty(bsp)) {
            intBhp = Integer.parseInt(bhp);
            intBsp = Integer.parseInt(bsp);
            intBwp = Integer.parseInt(bwp);
        }
        Log.i("yswAdmodel", "Admodel  IntBHP" + intBhp + ",IntBWP" + intBwp);
        // Only in portrait does this hide the system bars before the banners are laid out.
        if (ori == Configuration.ORIENTATION_PORTRAIT) {
            hideBottomUIMenu();
        }

        // The decor view is cast to FrameLayout, and the top container is created only once.
        if (isFirstCreateTop) {
            LogUpLoadUtils.i(TAG, "BannerListener2 第一次创建顶部布局");
            bannerViewLayout = (FrameLayout) activity.getWindow().getDecorView();
            framelayoutTop = new FrameLayout(activity);
            isFirstCreateTop = false;
        }

        // isNeedDBanner decides whether the top container's own params take the configured size;
        // the params passed to addView below follow the settings alone.
        if (isNeedDBanner == true) {
            if (intBhp == 0 || intBwp == 0) {
                paramsTop = new FrameLayout.LayoutParams(
                        FrameLayout.LayoutParams.WRAP_CONTENT,
                        FrameLayout.LayoutParams.WRAP_CONTENT);
            } else {
                paramsTop = new FrameLayout.LayoutParams(
                        intBwp * screenWidth / 100, intBhp * screenHeight / 100);
            }
        } else {
            paramsTop = new FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.WRAP_CONTENT,
                    FrameLayout.LayoutParams.WRAP_CONTENT);
        }
        FrameLayout.LayoutParams bannerViewLayoutParams;
        if (intBhp == 0 || intBwp == 0) {
            bannerViewLayoutParams = new FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.WRAP_CONTENT,
                    FrameLayout.LayoutParams.WRAP_CONTENT);
        } else {
            bannerViewLayoutParams = new FrameLayout.LayoutParams(
                    intBwp * screenWidth / 100, intBhp * screenHeight / 100);
        }

        bannerViewLayoutParams.gravity = Gravity.CENTER_HORIZONTAL
                | Gravity.TOP;
        // A zero shift sets no margin at all.
        if (intBsp < 0) {
            bannerViewLayoutParams.setMargins(0, 0, -intBsp, 0);
        } else if (intBsp > 0) {
            bannerViewLayoutParams.setMargins(intBsp, 0, 0, 0);
        }


        paramsTop.gravity = (Gravity.CENTER_HORIZONTAL | Gravity.TOP);// 水平居中
        framelayoutTop.setLayoutParams(paramsTop);
        // Adding the same container a second time would throw, so Banner must run only once;
        // doBad's first-create flag ensures that.
        bannerViewLayout.addView(framelayoutTop, bannerViewLayoutParams);


        if (isFirstCreateBottom) {
            LogUpLoadUtils.i(TAG, "BannerListener2 第一次创建底部布局");
            framelayoutBottom = new FrameLayout(activity);
            isFirstCreateBottom = false;
        }
        if (isNeedDBanner) {
            // The bottom side falls back to wrap content when either percentage is zero or
            // negative, while the top side checks only for zero.
            if (intBhp <= 0 || intBwp <= 0) {
                paramsBottom = new FrameLayout.LayoutParams(
                        FrameLayout.LayoutParams.WRAP_CONTENT,
                        FrameLayout.LayoutParams.WRAP_CONTENT);
            } else {
                paramsBottom = new FrameLayout.LayoutParams(
                        intBwp * screenWidth / 100, intBhp * screenHeight / 100);
            }
        } else {
            paramsBottom = new FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.WRAP_CONTENT,
                    FrameLayout.LayoutParams.WRAP_CONTENT);
        }
        FrameLayout.LayoutParams bannerViewLayoutParamsBottom;
        if (intBhp <= 0 || intBwp <= 0) {
            bannerViewLayoutParamsBottom = new FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.WRAP_CONTENT,
                    FrameLayout.LayoutParams.WRAP_CONTENT);
        } else {
            bannerViewLayoutParamsBottom = new FrameLayout.LayoutParams(
                    intBwp * screenWidth / 100, intBhp * screenHeight / 100);
        }

        bannerViewLayoutParamsBottom.gravity = Gravity.CENTER_HORIZONTAL
                | Gravity.BOTTOM;
        if (intBsp < 0) {
            bannerViewLayoutParamsBottom.setMargins(0, 0, -intBsp, 0);
        } else if (intBsp > 0) {
            bannerViewLayoutParamsBottom.setMargins(intBsp, 0, 0, 0);
        }

        paramsBottom.gravity = (Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM);// 水平居中
        framelayoutBottom.setLayoutParams(paramsBottom);
        bannerViewLayout.addView(framelayoutBottom, bannerViewLayoutParamsBottom);
    }


    /**
     * From API 17 on it reads the real size, including system bar areas; older versions use
     * getMetrics, which excludes them. On an exception the fields keep their previous values.
     */
    public static void getScreen() {
        try {
            DisplayMetrics metrics = new DisplayMetrics();
            Display display = mActivity.getWindowManager().getDefaultDisplay();
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1) {
                display.getMetrics(metrics);
            } else {
                display.getRealMetrics(metrics);
            }
            screenWidth =  metrics.widthPixels;
            screenHeight = metrics.heightPixels;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Chooses the container by slot id: "104" and "129" go to the top, "126" and "128" to the
     * bottom. Any other id returns without setting badOver, so doBad waits out the full 60 seconds
     * for that entry.
     */
    private static void openCSJBanner(final String id, int location) {
        FrameLayout frameLayout = null;
        if (id.equals("104")) {
            frameLayout = framelayoutTop;
        }
        if (id.equals("126")) {
            frameLayout = framelayoutBottom;
        }
        if (id.equals("128")) {
            frameLayout = framelayoutBottom;
        }
        if (id.equals("129")) {
            frameLayout = framelayoutTop;
        }
        if (frameLayout == null) {
            Log.e("BannerListenerCSJ", "frameLayout为空");
            LogUpLoadUtils.i(TAG, "BannerListener 添加banner的布局为空,return.广告位id:" + id);
            return;
        }
        // Looks up the SDK code id for this entry index.
        final String adId = ChannelTool.getADID(id, location);
        MLog.e("bannerlistener", "普通 banneradid" + adId);
        LogUpLoadUtils.i(TAG, "BannerListener 开始执行openBanner普通banner.广告位id:" + id);

        //创建TTAdNative对象
        TTAdNative mTTAdNative = TTAdSdk.getAdManager().createAdNative(mActivity);
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(adId)
                .setSupportDeepLink(true)
                .setAdCount(1)
                .setExpressViewAcceptedSize(640, 0)
                .setImageAcceptedSize(600, 150)
                .build();

        //调用loadBannerExpressAd
        final FrameLayout finalFrameLayout = frameLayout;
        mTTAdNative.loadBannerExpressAd(adSlot, new TTAdNative.NativeExpressAdListener() {
            //请求失败的回调
            @Override
            public void onError(int code, String message) {
                MLog.i("ysw", "BannerListenerCSJ onAdFailed" + "code = " + code + " mes = " + message);
                LogUpLoadUtils.i(TAG, "BannerListener BannerAd onAdFailed,错误信息为:" + "code = " + code + " mes = " + message + ",广告id为:" + adId);
                upLogAD(adId, id, "0", "3");
                ishavebanner = 0;
                // Marks this entry failed so doBad moves on to the next one.
                badOver = "-1";

            }


            //请求广告成功的回调
            @Override
            public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
                // An empty list or a null ad returns without setting badOver, which again leaves
                // doBad to time out for this entry.
                if (ads == null || ads.size() == 0) {
                    return;
                }
                final TTNativeExpressAd ad = ads.get(0);
                if (ad == null) {
                    return;
                }
                upLogAD(adId, id, "0", "4");
                ad.setExpressInteractionListener(new TTNativeExpressAd.ExpressAdInteractionListener() {
                    @Override
                    public void onAdClicked(View view, int type) {
                        MLog.i("ysw", "BannerListenerCSJ onAdClick");
                        LogUpLoadUtils.i(TAG, "BannerListener BannerAd onAdClick");
                        upLogAD(adId, id, "0", "1");
                        SendCocosMessage(id, "202", "2");
                        ishavebanner = 0;
                    }

                    @Override
                    public void onAdShow(View view, int type) {
                    }

                    @Override
                    public void onRenderFail(View view, String msg, int code) {
                        MLog.i("ysw", "BannerListenerCSJ onRenderFail" + "code = " + code + " mes = " + msg);
                        LogUpLoadUtils.i(TAG, "BannerListener BannerAd onRenderFail,错误信息为:" + "code = " + code + " mes = " + msg + ",广告id为:" + adId);
                        upLogAD(adId, id, "0", "3");
                        ishavebanner = 0;
                        badOver = "-1";
                    }

                    // Replaces whatever the container held with the rendered view, and sets
                    // badOver last, so doBad sees success only once the view is in place.
                    @Override
                    public void onRenderSuccess(View view, float width, float height) {
                        //返回view的宽高 单位 dp
                        finalFrameLayout.removeAllViews();
                        finalFrameLayout.addView(view);
                        MLog.i("ysw", "BannerListenerCSJ onRenderSuccess");
                        LogUpLoadUtils.i(TAG, "BannerListener OppoBannerAd onRenderSuccess");
                        ishavebanner = 1;
                        upLogAD(adId, id, "0", "0");
                        SendCocosMessage(id, "202", "1");
                        badOver = "1";
                    }

                });
                //此方法是关闭按钮回调
                ad.setDislikeCallback(mActivity, new TTAdDislike.DislikeInteractionCallback() {
                    @Override
                    public void onSelected(int i, String s) {
                        MLog.i("ysw", "BannerListenerCSJ onAdClosed");
                        LogUpLoadUtils.i(TAG, "BannerListener BannerAd onAdClose");
                        upLogAD(adId, id, "0", "2");
                        SendCocosMessage(id, "202", "3");
                        ishavebanner = 0;
                        SendMessage("150");
                        finalFrameLayout.removeAllViews();
                    }

                    @Override
                    public void onCancel() {
                    }

                    @Override
                    public void onRefuse() {

                    }
                });
                //调用render开始渲染广告
                if (ad != null) {
                    // The listeners are set before this call, so render results reach them.
                    ad.render();
                }
            }
        });
    }

    /**
     * From API 12 to 18 only the navigation bar is hidden. From API 19 on, immersive sticky mode
     * also hides the status bar; the bars reappear briefly on a swipe and then hide again.
     */
    static void hideBottomUIMenu() {
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.HONEYCOMB && Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) { // lower api
            View v = mActivity.getWindow().getDecorView();
            v.setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // for new api versions.
            View decorView = mActivity.getWindow().getDecorView();
            int uiOptions = View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION;
            decorView.setSystemUiVisibility(uiOptions);
        }
    }

    /**
     * Builds a centered container on the decor view once, guarded by the null check. In portrait
     * it is a square as wide as the screen with 20 px margins; in landscape it wraps its content
     * with 100 px side and 60 px top and bottom margins.
     */
    private static void Interstitial(Activity act) {
        if (interstitialLayout == null) {
            interstitialLayout = (FrameLayout) act.getWindow().getDecorView();
            interstitialFrameLayout = new FrameLayout(act);
            interstitialLayoutParams = new FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.WRAP_CONTENT,
                    FrameLayout.LayoutParams.WRAP_CONTENT);
            // 现在判断 窗体活动方向
            Configuration mConfiguration = act.getResources()
                    .getConfiguration(); // 获取设置的配置信息
            int ori = mConfiguration.orientation; // 获取屏幕方向
            if (ori == Configuration.ORIENTATION_PORTRAIT) {
                // 如果是竖屏
                int screenWidth = UIUtil.getScreenWidth(act);
                interstitialLayoutParams.width = screenWidth;
                interstitialLayoutParams.height = screenWidth;
                interstitialLayoutParams.setMargins(20, 20, 20, 20);
            } else {// 横屏
                interstitialLayoutParams.setMargins(100, 60, 100, 60);
            }
            interstitialLayoutParams.gravity = Gravity.CENTER;
            interstitialFrameLayout.setLayoutParams(interstitialLayoutParams);
            interstitialLayout.addView(interstitialFrameLayout,
                    interstitialLayoutParams);
        }

    }

    /**
     * Empties both containers but leaves them attached, so later banners reuse them; the null
     * checks make a call before Banner do nothing.
     */
    public static void doClearBanner() {

        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (framelayoutTop != null) {
                    LogUpLoadUtils.i(TAG, "BannerListener2 framelayoutTop移除所有view");
                    framelayoutTop.removeAllViews();
                    ishavebanner = 0;
                }
                if (framelayoutBottom != null) {
                    LogUpLoadUtils.i(TAG, "BannerListener2 framelayoutBottom移除所有view");
                    framelayoutBottom.removeAllViews();
                    ishavebanner = 0;
                }

            }
        });
    }

    /**
     * Throttles by whole seconds per id, using the "idBannertable" preferences. With no stored
     * time the default equals now, so the gap is 0, the time is stored and the method returns
     * true. E.g. stored t: now t+2500 gives 2 and returns false without storing; t+4000 gives 4,
     * stores and returns true. A negative gap also returns false.
     */
    private static boolean isNeedRefreshBanner(String id) {
        long endTime = System.currentTimeMillis();
        SharedPreferences BadSP = mActivity.getSharedPreferences("idBannertable",
                Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = mActivity.getSharedPreferences(
                "idBannertable", Context.MODE_PRIVATE).edit();

        long startTime = BadSP.getLong(id, endTime);
        int num = getGapCount(startTime, endTime);
        if (num > 3) {
            editor.putLong(id, endTime);
            // commit writes synchronously on the calling thread, so the stored time is in place
            // before the method returns.
            editor.commit();
            return true;
        } else if (num == 0) {
            editor.putLong(id, endTime);
            editor.commit();
            return true;

        }

        return false;
    }

    /**
     * Whole seconds truncated toward zero, e.g. 3999 ms gives 3 and -500 ms gives 0.
     */
    private static int getGapCount(long startDate, long endDate) {

        MLog.i("ysw", "ChannelTooldoadstartDate" + startDate + "   endDate"
                + endDate + "     id");
        // 相差毫秒
        long differTime = (endDate - startDate);
        // 换算为秒
        return (int) (differTime / 1000);

    }

    /**
     * Ids of 100 or more are sent back as themselves, smaller ones as "115"; e.g. "104" sends
     * "104" and "7" sends "115". A non-numeric id throws NumberFormatException.
     */
    private static void doAdFail(String id) {
        MLog.e("xybAdFail", " id = " + id);
        if (Integer.valueOf(id) >= 100) {
            SendMessage(id);
            MLog.e("xybAdFail", " msg = " + id);
        } else {
            SendMessage("115");
            MLog.e("xybAdFail", " msg = " + 115);
        }
    }


    /**
     * Same rule as doAdFail, with "102" for ids below 100.
     */
    private static void doCancel(String id) {
        if (Integer.valueOf(id) >= 100) {
            SendMessage(id);
        } else {
            SendMessage("102");
        }

    }

    /**
     * Sends the slot id itself whatever its value.
     */
    private static void doSuccess(String id) {
        MLog.e("xybAdSuccess", " id = " + id);

        SendMessage(id);

    }

    /**
     * Starts the splash flow on the caller's thread using only the first configured entry: channel
     * 23 opens SplashActivity with ID and LOCATION. When the network, switch, entries, form or
     * channel rule out a splash, slot "103" with isInit false instead launches GameActivityName
     * and finishes the calling activity; other slots simply return.
     */
    public static void doKaipingAD(String id, Activity activity) {
        if (isNetworkConnected(activity)) {
            String has = ChannelTool.hasAd(id);
            if (has.equals("1")) {
                // Stored in static fields so they can be passed on as extras; a later call
                // overwrites them.
                ID = id;
                LOCATION = 0;
                int length = ChannelTool.getAdsLength(id);
                if (length == 0) {
                    // 关闭全屏，显示界面
                    if (!AdModel.isInit() && id.equals("103")) {
                        Intent intent = new Intent(
                                GameActivityName);
                        intent.setPackage(activity.getPackageName());
                        activity.startActivity(intent);
                        if (!isInit()) {
                            activity.finish();
                        }
                    }
                } else {

                    int t = ChannelTool.getADForm(ID);

                    switch (t) {
                        case INT_ADTYPE_KAIPING:
                        case INT_ADTYPE_RESUMEKAIPING:

                            int channelName = ChannelTool.getChannelName(
                                    ID, LOCATION);
                            MLog.e("ysw", "Admodel channelName" + channelName);

                            switch (channelName) {
                                case 23:
                                    MLog.e("ysw", "Admodel SplashActivity");
                                    LogUpLoadUtils.i(TAG, "跳转SplashActivity");
                                    Intent i = new Intent(activity,
                                            SplashActivity.class);
                                    i.putExtra("ID", ID);
                                    i.putExtra("LOCATION", LOCATION);
                                    activity.startActivity(i);
                                    // Only the "103" slot, when isInit is false, finishes the
                                    // caller; in other cases the splash opens above it.
                                    if (!isInit() && id.equals("103")) {
                                        activity.finish();
                                    }

                                    break;

                                default:

                                    // 关闭全屏，显示界面
                                    if (!isInit() && id.equals("103")) {
                                        Intent intent = new Intent(
                                                GameActivityName);
                                        intent.setPackage(activity.getPackageName());
                                        activity.startActivity(intent);
                                        if (!isInit()) {
                                            activity.finish();
                                        }
                                    }
                                    break;
                            }
                            break;
                        default:
                            // 关闭全屏，显示界面
                            if (!isInit() && id.equals("103")) {
                                Intent intent = new Intent(
                                        GameActivityName);
                                intent.setPackage(activity.getPackageName());
                                activity.startActivity(intent);
                                if (!isInit()) {
                                    activity.finish();
                                }
                            }
                            break;
                    }

                }

            } else {
                MLog.e("ysw", "Admodel no kaiping");
                LogUpLoadUtils.i(TAG, "当前无开屏广告");
                // 关闭全屏，显示界面
                if (!isInit() && id.equals("103")) {
                    Intent intent = new Intent(
                            GameActivityName);
                    intent.setPackage(activity.getPackageName());
                    activity.startActivity(intent);
                    if (!isInit()) {
                        activity.finish();
                    }
                }
            }
        } else {
            //关闭全屏，显示界面
            if (!isInit() && id.equals("103")) {
                Intent intent = new Intent(GameActivityName);
                intent.setPackage(activity.getPackageName());
                activity.startActivity(intent);
                if (!isInit()) {
                    activity.finish();
                }
            }
        }

    }

    public static void clickNativeAd() {
    }

    /**
     * Calls the static U3dPlugin.SendMessage(String) by reflection. On any exception it logs the
     * error, repeats the same lookup and call once, and logs a second failure without throwing.
     */
    public static void SendMessage(String msg) {
        Log.i("admodel", "发送了id" + msg);
        try {
            Method method1 = Class.forName("com.xstargame.sdk.U3dPlugin")
                    .getDeclaredMethod("SendMessage", String.class);
            // setAccessible lets the call reach a method that is not public.
            method1.setAccessible(true);
            // A null receiver means the target must be static; if it is not, the resulting
            // exception lands in the catch.
            method1.invoke(null, msg);
        } catch (final Exception e) {
            e.printStackTrace();
            try {
                Method method1 = Class.forName("com.xstargame.sdk.U3dPlugin")
                        .getDeclaredMethod("SendMessage", String.class);
                method1.setAccessible(true);
                method1.invoke(null, msg);
            } catch (final Exception e1) {
                e1.printStackTrace();
            }
        }
    }

    // cocos直接接受广告信息
    public static void SendCocosMessage(String id, String adType, String adState) {
        if (!isCocosGame()) {
            return;
        }
        Log.i("admodel", "SendCocosMessage:" + id + "  ,adType:" + adType +
                "  ,adState:" + adState);
        try {
            Method method1 = Class.forName("com.xstargame.sdk.U3dPlugin")
                    .getDeclaredMethod("SendMessage", String.class, String.class, String.class);
            method1.setAccessible(true);
            method1.invoke(null, id, adType, adState);
        } catch (final Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns U3dPlugin.getIsCocos() by reflection. A missing class or method, a non-Boolean
     * result or a null result throws inside the try and gives false.
     */
    public static boolean isCocosGame() {
        try {
            Method method1 = Class.forName("com.xstargame.sdk.U3dPlugin")
                    .getDeclaredMethod("getIsCocos");
            method1.setAccessible(true);
            Object methodResult = method1.invoke(null);
            Log.i("admodel", "是否为cocos项目" + methodResult);
            LogUpLoadUtils.i(TAG, "游戏是否为cocos项目" + methodResult);
            return (Boolean) methodResult;
        } catch (final Exception e) {
            e.printStackTrace();
            Log.i("admodel", "是否为cocos项目" + false);
            return false;
        }
    }

    /*
    给unity发送广告状态
     */

    public static void ADSendMessage(String id, String adstate) {
        Log.i("yswadmodel", "ADSendMessage开始执行，id：" + id + ",adState:" + adstate);
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("id", id);
            jsonObject.put("adstate", adstate);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        try {
            Class<?> aClass = Class.forName("com.unity3d.player.UnityPlayer");
            Method unitySendMessage = aClass.getDeclaredMethod("UnitySendMessage", String.class, String.class, String.class);
            unitySendMessage.setAccessible(true);
            unitySendMessage.invoke(null, "UnityCallSDK", "ADState", jsonObject.toString());
            Log.i("yswadmodel", "ADSendMessage执行完毕,jsonObject:" + jsonObject.toString());
        } catch (final Exception e) {
            e.printStackTrace();
            try {
                Class<?> aClass = Class.forName("com.unity3d.player.UnityPlayer");
                Method unitySendMessage = aClass.getDeclaredMethod("UnitySendMessage", String.class, String.class, String.class);
                unitySendMessage.setAccessible(true);
                unitySendMessage.invoke(null, "UnityCallSDK", "ADState", jsonObject.toString());
                Log.i("yswadmodel", "ADSendMessage执行完毕3,jsonObject:" + jsonObject.toString());
            } catch (final Exception e1) {
                e1.printStackTrace();
                Log.i("yswadmodel", "ADSendMessage执行失败");
            }
        }
    }

    /**
     * Forwards four strings to U3dPlugin.upLogAd. The callers here always pass "0" as areaid, with
     * type "4" after a load, "0" on show, "1" on click, "2" on close or skip and "3" on errors.
     */
    public static void upLogAD(String adid, String adsid, String areaid,
                               String type) {
        try {
            Method method1 = Class.forName("com.xstargame.sdk.U3dPlugin")
                    .getDeclaredMethod("upLogAd", String.class, String.class,
                            String.class, String.class);
            method1.setAccessible(true);
            method1.invoke(null, adid, adsid, areaid, type);
        } catch (final Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * A null context gives false. getActiveNetworkInfo needs the ACCESS_NETWORK_STATE permission,
     * and the result is isAvailable() of the active network.
     */
    public static boolean isNetworkConnected(Context context) {
        if (context != null) {
            ConnectivityManager mConnectivityManager = (ConnectivityManager) context
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo mNetworkInfo = mConnectivityManager
                    .getActiveNetworkInfo();
            if (mNetworkInfo != null) {
                MLog.i("AdMode", "当前网络可用");
                return mNetworkInfo.isAvailable();
            }
        }
        MLog.i("AdMode", "当前网络不可用");
        return false;
    }

    /*
     通过U3dPlugin发送广告消息
      */
    public static void SendMessageOfAd(String adId, String gameId, String state, String msg) {
        Log.i("yswadmodel", "ADSendMessage开始执行，id：" + adId + ",byteImage:" + gameId);
        try {
            Method method1 = Class.forName("com.xstargame.sdk.U3dPlugin")
                    .getDeclaredMethod("SendMessage", String.class, String.class, String.class, String.class);
            method1.setAccessible(true);
            method1.invoke(null, adId, gameId, state, msg);
        } catch (final Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same pattern as isCocosGame using U3dPlugin.getORInit(); any failure gives false, which in
     * doKaipingAD lets slot "103" launch the game activity and finish the caller.
     */
    public static boolean isInit() {
        try {
            Method method1 = Class.forName("com.xstargame.sdk.U3dPlugin")
                    .getDeclaredMethod("getORInit");
            method1.setAccessible(true);
            Object methodResult = method1.invoke(null);
            Log.i("admodel", "是否改了初始化" + methodResult);
            LogUpLoadUtils.i(TAG, "游戏是否修改了初始化流程" + methodResult);
            return (Boolean) methodResult;
        } catch (final Exception e) {
            e.printStackTrace();
            Log.i("admodel", "是否改了初始化" + false);
            return false;
        }

    }

    /**
     * Configures TTAdSdk with the app id; run it before the ad paths, which all obtain their
     * loaders from TTAdSdk.getAdManager(). Direct downloads are allowed only on Wi-Fi and 3G
     * network states, and the debug flag is passed straight to the SDK.
     */
    public static void initAdSdk(Context context, String appId, boolean isDebug) {
        TTAdSdk.init(context, new TTAdConfig.Builder()
                .appId(appId)
                .useTextureView(true) //使用TextureView控件播放视频
                .allowShowNotify(true) //是否允许sdk展示通知栏提示
                .allowShowPageWhenScreenLock(true) //是否在锁屏场景支持展示广告落地页
                .debug(isDebug) //测试阶段打开，可以通过日志排查问题
                .directDownloadNetworkType(TTAdConstant.NETWORK_STATE_WIFI, TTAdConstant.NETWORK_STATE_3G) //允许直接下载的网络状态集合
                .supportMultiProcess(true)//是否支持多进程，true支持
                .needClearTaskReset()
                .build());

    }
}
