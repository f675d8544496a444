// Stand-in for the ad SDK's ad loader (an ad service that no registry here serves): a load fails
// through onError before init with an app id or for an empty code id, and otherwise delivers its
// ad at once on the calling thread.
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

public final class TTAdNative {
    private final Context context;

    TTAdNative(Context context) {
        this.context = context;
    }

    public interface ErrorListener {
        void onError(int code, String message);
    }

    public interface NativeExpressAdListener extends ErrorListener {
        void onNativeExpressAdLoad(List<TTNativeExpressAd> ads);
    }

    public interface RewardVideoAdListener extends ErrorListener {
        void onRewardVideoAdLoad(TTRewardVideoAd ad);

        void onRewardVideoCached();
    }

    public interface FullScreenVideoAdListener extends ErrorListener {
        void onFullScreenVideoAdLoad(TTFullScreenVideoAd ad);

        void onFullScreenVideoCached();
    }

    public interface SplashAdListener extends ErrorListener {
        void onSplashAdLoad(TTSplashAd ad);
    }

    public void loadBannerExpressAd(AdSlot slot, NativeExpressAdListener listener) {
        loadExpressAds(slot, listener);
    }

    public void loadInteractionExpressAd(AdSlot slot, NativeExpressAdListener listener) {
        loadExpressAds(slot, listener);
    }

    private void loadExpressAds(AdSlot slot, NativeExpressAdListener listener) {
        if (refused(slot, listener)) {
            return;
        }
        List<TTNativeExpressAd> ads = new ArrayList<>();
        // Always exactly adCount ads here; the SDK may return fewer when it has no fill.
        for (int i = 0; i < slot.adCount; i++) {
            ads.add(new TTNativeExpressAd(context, slot));
        }
        listener.onNativeExpressAdLoad(ads);
    }

    public void loadRewardVideoAd(AdSlot slot, RewardVideoAdListener listener) {
        if (!refused(slot, listener)) {
            listener.onRewardVideoAdLoad(new TTRewardVideoAd());
            // Cached follows load at once here; the SDK calls it only after the video has
            // downloaded.
            listener.onRewardVideoCached();
        }
    }

    public void loadFullScreenVideoAd(AdSlot slot, FullScreenVideoAdListener listener) {
        if (!refused(slot, listener)) {
            listener.onFullScreenVideoAdLoad(new TTFullScreenVideoAd());
            listener.onFullScreenVideoCached();
        }
    }

    public void loadSplashAd(AdSlot slot, SplashAdListener listener) {
        if (!refused(slot, listener)) {
            listener.onSplashAdLoad(new TTSplashAd(context));
        }
    }

    private static boolean refused(AdSlot slot, ErrorListener listener) {
        if (TextUtils.isEmpty(TTAdSdk.appId())) {
            // The codes -1 and -2 and these messages belong to this stub; the SDK reports its own
            // codes.
            listener.onError(-1, "the SDK has no app id: call TTAdSdk.init first");
            return true;
        }
        if (TextUtils.isEmpty(slot.codeId)) {
            listener.onError(-2, "empty code id");
            return true;
        }
        return false;
    }
}
