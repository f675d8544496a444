// Stand-in for the ad SDK's dislike callback (an ad service that no registry here serves); the
// stand-in offers no dislike dialog, so nothing calls it here.
package com.bytedance.sdk.openadsdk;

public interface TTAdDislike {
    interface DislikeInteractionCallback {
        void onSelected(int position, String value);

        void onCancel();

        void onRefuse();
    }
}
