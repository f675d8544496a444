// Stand-in for the ad SDK's constants (an ad service that no registry here serves).
package com.bytedance.sdk.openadsdk;

public final class TTAdConstant {
    public static final int NETWORK_STATE_3G = 3;
    public static final int NETWORK_STATE_WIFI = 4;

    private TTAdConstant() {
    }

    /**
     * Only one scene here, while the SDK's RitScenes lists several more.
     */
    public enum RitScenes {
        GAME_GIFT_BONUS
    }
}
