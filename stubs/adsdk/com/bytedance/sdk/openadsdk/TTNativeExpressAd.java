// Stand-in for the ad SDK's express ad (an ad service that no registry here serves): render()
// reports a plain View, a click on that view reports onAdClicked, and an interstitial shows the
// view in a dialog whose dismissal reports onAdDismiss.
package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.View;

public final class TTNativeExpressAd {
    private final AdSlot slot;
    private final View view;
    private ExpressAdInteractionListener listener;

    TTNativeExpressAd(Context context, AdSlot slot) {
        this.slot = slot;
        view = new View(context);
        view.setOnClickListener(v -> listener.onAdClicked(v, 0));
    }

    public interface ExpressAdInteractionListener {
        void onAdClicked(View view, int type);

        void onAdShow(View view, int type);

        void onRenderFail(View view, String msg, int code);

        void onRenderSuccess(View view, float width, float height);
    }

    public interface AdInteractionListener extends ExpressAdInteractionListener {
        void onAdDismiss();
    }

    public void setExpressInteractionListener(ExpressAdInteractionListener listener) {
        this.listener = listener;
    }

    /**
     * Empty here; the SDK reports the user's dislike choice through this callback.
     */
    public void setDislikeCallback(Activity activity, TTAdDislike.DislikeInteractionCallback callback) {
    }

    public void render() {
        // Reports success at once with a blank view, where the SDK renders the ad first.
        listener.onRenderSuccess(view, slot.expressWidth, slot.expressHeight);
    }

    public void showInteractionExpressAd(Activity activity) {
        Dialog dialog = new Dialog(activity);
        dialog.setContentView(view);
        if (listener instanceof AdInteractionListener) {
            dialog.setOnDismissListener(d -> ((AdInteractionListener) listener).onAdDismiss());
        }
        dialog.show();
        listener.onAdShow(view, 0);
    }
}
