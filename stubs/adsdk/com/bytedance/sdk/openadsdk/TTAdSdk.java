// Stand-in for the ad SDK's entry point (an ad service that no registry here serves): it keeps
// the config that init is given, and the loads of TTAdNative fail until it has an app id.
package com.bytedance.sdk.openadsdk;

import android.content.Context;

public final class TTAdSdk {
    private static TTAdConfig config;

    private TTAdSdk() {
    }

    /**
     * Only keeps the config; the SDK initializes itself here.
     */
    public static void init(Context context, TTAdConfig adConfig) {
        config = adConfig;
    }

    static String appId() {
        return config == null ? null : config.appId;
    }

    public static TTAdManager getAdManager() {
        return new TTAdManager();
    }
}
