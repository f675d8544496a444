/*
 * Shared setup and polling for the AdModel tests. Before each test it resets the static lists and
 * flags of U3dPlugin and UnityPlayer, which persist between tests. It also gives AdModel a fresh
 * activity. The await helpers then drive the main looper until an expected message or idle state
 * appears.
 */
package torsavan.sns.com.admodel;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Looper;

import com.unity3d.player.UnityPlayer;
import com.xstargame.sdk.U3dPlugin;

import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * A Cocos game's activity with an AdModel, as a game sets them up. The SDK is not initialised
 * here.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AdModelTestBase {
    static final String APP_ID = "5000000";
    Activity activity;

    @Before
    public void startGame() {
        // Tests change isCocos and orInit, so both are put back here too.
        U3dPlugin.received.clear();
        UnityPlayer.received.clear();
        U3dPlugin.isCocos = true;
        U3dPlugin.orInit = false;
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        new AdModel(activity);
    }

    void cutNetwork() {
        ConnectivityManager connectivity =
                (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network, doKaipingAD goes straight to the game and doAd refuses at once.
        shadowOf(connectivity).setActiveNetworkInfo(null);
    }

    /** Runs the main looper until the condition holds, while AdModel's worker threads wait. */
    static void await(BooleanSupplier condition, String what) throws InterruptedException {
        // Ten seconds, after which the assertion fails and lists what U3dPlugin received.
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            assertTrue("waited in vain for " + what + "; U3dPlugin got " + U3dPlugin.received,
                    System.currentTimeMillis() < end);
            // Posts to Robolectric's main looper run only when it is idled, so callbacks AdModel
            // hands to the UI thread would never run otherwise. The sleep gives the worker threads
            // time.
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    static void awaitMessage(String message) throws InterruptedException {
        await(() -> U3dPlugin.received.contains(message), message);
    }

    /** Waits until the worker of doCAd or doBad has taken the result and returned. */
    static void awaitWorkers() throws InterruptedException {
        await(() -> "0".equals(AdModel.cadOver) && "0".equals(AdModel.badOver) && !AdModel.isRecycler,
                "AdModel's workers");
    }
}
