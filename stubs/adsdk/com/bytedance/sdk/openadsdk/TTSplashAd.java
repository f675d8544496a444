// Stand-in for the ad SDK's splash ad (an ad service that no registry here serves): it gives a
// plain View; once a listener is set it reports the show and, after DISPLAY_TIME_MS on the main
// looper, the time-over; a click on the view skips the splash instead.
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

public final class TTSplashAd {
    public static final long DISPLAY_TIME_MS = 3000;
    private final View view;

    TTSplashAd(Context context) {
        view = new View(context);
    }

    public interface AdInteractionListener {
        void onAdShow(View view, int type);

        void onAdSkip();

        void onAdTimeOver();
    }

    public View getSplashView() {
        return view;
    }

    public void setSplashInteractionListener(final AdInteractionListener listener) {
        final Handler handler = new Handler(Looper.getMainLooper());
        final Runnable timeOver = listener::onAdTimeOver;
        view.setOnClickListener(v -> {
            handler.removeCallbacks(timeOver);
            listener.onAdSkip();
        });
        // Reports the show as soon as the listener is set, where the SDK waits until the view is
        // displayed.
        listener.onAdShow(view, 0);
        handler.postDelayed(timeOver, DISPLAY_TIME_MS);
    }
}
