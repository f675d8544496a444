/*
 * Drives AdModel through a game session step by step. It initialises the SDK, follows the splash
 * through SplashActivity back to the game, then asks for each ad kind in turn. After each step it
 * waits for the outcome message and for AdModel's workers. It then drains and prints the lists
 * that U3dPlugin and UnityPlayer record, so each printout holds only that step's messages.
 */
package torsavan.sns.com.admodel;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.bytedance.sdk.openadsdk.TTSplashAd;
import com.unity3d.player.UnityPlayer;
import com.xstargame.sdk.U3dPlugin;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * The example: plays a Cocos game's part under Robolectric, on the shipped channel.json and the
 * stand-ins in stubs/, and prints what reaches the game. It asserts nothing. Run it with
 * mvn -B test -Dtest=AdModelExample
 */
@RunWith(RobolectricTestRunner.class)
public class AdModelExample {

    @Test
    public void playTheGamesPart() throws Exception {
        // Without this, SendCocosMessage adds nothing to U3dPlugin.received, and every play would
        // wait out await's ten seconds and fail.
        U3dPlugin.isCocos = true;
        Activity game = Robolectric.buildActivity(Activity.class).setup().get();
        new AdModel(game);
        // Loads only succeed after initAdSdk, as loadsFailUntilTheSdkIsInitialised in AdModelTest
        // shows.
        AdModel.initAdSdk(game, "5000000", true);

        System.out.println("== doKaipingAD(103)");
        AdModel.doKaipingAD("103", game);
        // Robolectric records started activities without launching them, so the splash is built by
        // hand from the recorded intent.
        Intent splashIntent = shadowOf(game).getNextStartedActivity();
        printStarted(splashIntent);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, splashIntent).setup().get();
        // Advances the main looper by the splash's display time, after which the splash starts the
        // game, printed next.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(TTSplashAd.DISPLAY_TIME_MS));
        printStarted(shadowOf(splash).getNextStartedActivity());
        printReceived();

        play("104", "top banner", "SendMessage(104, 202, 1)");
        printBanners();
        play("126", "bottom banner", "SendMessage(126, 202, 1)");
        printBanners();
        play("106", "full-screen video", "SendMessage(106, 204, 3)");
        play("105", "interstitial", "SendMessage(105, 203, 1)");
        // Asked for while the first interstitial is still shown, so the outcome waited for is the
        // refusal.
        play("105", "second interstitial while one shows", "SendMessage(105, 203, 4)");
        System.out.println("== the player closes the interstitial");
        ShadowDialog.getLatestDialog().dismiss();
        // Dialog delivers its dismiss callback through a posted message, so idling runs it before
        // the close report is printed.
        shadowOf(Looper.getMainLooper()).idle();
        printReceived();
        play("107", "rewarded video", "SendMessage(107, 205, 6)");

        System.out.println("== doClearBanner()");
        AdModel.doClearBanner();
        printReceived();
        printBanners();
    }

    private static void play(String id, String what, String outcome) throws Exception {
        System.out.println("== doAd(" + id + "): " + what);
        AdModel.doAd(id, AdModel.mActivity);
        AdModelTestBase.awaitMessage(outcome);
        // Waiting for the workers too keeps the next doAd from starting while this one's worker
        // still runs.
        AdModelTestBase.awaitWorkers();
        printReceived();
    }

    private static void printStarted(Intent intent) {
        System.out.println("started activity: " + intent);
    }

    private static void printBanners() throws ReflectiveOperationException {
        System.out.println("banner views on the game's screen: top "
                + BannerTest.container("framelayoutTop").getChildCount()
                + ", bottom " + BannerTest.container("framelayoutBottom").getChildCount());
    }

    private static void printReceived() {
        print("U3dPlugin", U3dPlugin.received);
        print("UnityPlayer", UnityPlayer.received);
    }

    private static void print(String receiver, List<String> received) {
        List<String> messages;
        // Copy and clear under the list's lock, as AdModel's worker threads may still be adding to
        // it.
        synchronized (received) {
            messages = new ArrayList<>(received);
            received.clear();
        }
        for (String message : messages) {
            System.out.println(receiver + " <- " + message);
        }
    }
}
