/*
 * Checks interstitials, full-screen videos and rewarded videos after initAdSdk. It covers what
 * each reports while it loads, shows and closes. It also checks that a second request soon after
 * is refused without a new load, as the unchanged count of "152" shows.
 */
package torsavan.sns.com.admodel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.ViewGroup;

import com.unity3d.player.UnityPlayer;
import com.xstargame.sdk.U3dPlugin;

import java.util.Arrays;
import java.util.Collections;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

public class InterstitialAndVideoTest extends AdModelTestBase {

    @Before
    public void initSdk() {
        AdModel.initAdSdk(activity, APP_ID, false);
    }

    @Test
    public void interstitialReportsClickAndRefusesOthersWhileShown() throws InterruptedException {
        AdModel.doAd("105", activity);
        awaitMessage("SendMessage(105, 203, 1)");
        awaitWorkers();
        assertTrue(U3dPlugin.received.contains("SendMessage(152)"));
        // The interstitial is shown as a Dialog; clicking the first child of its content reports
        // the bare id "105".
        Dialog interstitial = ShadowDialog.getLatestDialog();
        ViewGroup content = interstitial.findViewById(android.R.id.content);
        content.getChildAt(0).performClick();
        assertTrue(U3dPlugin.received.contains("SendMessage(105)"));

        AdModel.doAd("105", activity);
        awaitMessage("SendMessage(105, 203, 4)");
        // Refused while the first is shown: there is no second load, so "152" stays at one.
        assertEquals(1, Collections.frequency(U3dPlugin.received, "SendMessage(152)"));

        interstitial.dismiss();
        // Dismissing the dialog brings the 203, 3 outcome; awaitMessage idles the main looper so
        // the dismissal callbacks run.
        awaitMessage("SendMessage(105, 203, 3)");
    }

    @Test
    public void fullScreenVideoPlaysThenWaitsItsInterval() throws InterruptedException {
        AdModel.doAd("106", activity);
        awaitMessage("SendMessage(106, 204, 3)");
        awaitWorkers();
        assertTrue(U3dPlugin.received.containsAll(Arrays.asList(
                "SendMessage(152)", "SendMessage(106, 204, 1)", "SendMessage(153)")));

        // within RDI of "98": refused once, at once.
        AdModel.doAd("106", activity);
        awaitMessage("SendMessage(106, 203, 4)");
        awaitWorkers();
        assertEquals(1, Collections.frequency(U3dPlugin.received, "SendMessage(152)"));

        // 143 moves on past an unknown channel and the refused video to its interstitial.
        AdModel.doAd("143", activity);
        awaitMessage("SendMessage(143, 203, 1)");
        assertFalse(U3dPlugin.received.contains("SendMessage(143, 203, 4)"));
        assertFalse(U3dPlugin.received.contains("SendMessage(143, 204, 1)"));
        // The video skipped inside 143 reports no refusal under 106, and 143 itself reports
        // neither a failure nor a video outcome.
        assertEquals(1, Collections.frequency(U3dPlugin.received, "SendMessage(106, 203, 4)"));
        ShadowDialog.getLatestDialog().dismiss();
        awaitMessage("SendMessage(143, 203, 3)");
    }

    @Test
    public void rewardedVideoRewardsThenRefusesWithinFiveSeconds() throws InterruptedException {
        AdModel.doAd("107", activity);
        awaitMessage("SendMessage(107, 205, 6)");
        // A watched rewarded video also reaches Unity as ADState with adstate "116".
        assertTrue(U3dPlugin.received.containsAll(Arrays.asList(
                "SendMessage(152)", "SendMessage(107, 205, 1)", "SendMessage(107)")));
        assertTrue(UnityPlayer.received.contains(
                "UnitySendMessage(UnityCallSDK, ADState, {\"id\":\"107\",\"adstate\":\"116\"})"));

        // Cleared so the next assertions see only the second request's messages.
        U3dPlugin.received.clear();
        AdModel.doAd("107", activity);
        awaitMessage("SendMessage(107, 205, 4)");
        assertTrue(U3dPlugin.received.contains("SendMessage(107)"));
        // The refusal within five seconds still sends the bare id but no "152", so nothing is
        // loaded.
        assertFalse(U3dPlugin.received.contains("SendMessage(152)"));
    }
}
