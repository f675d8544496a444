/*
 * Checks AdModel's requests and reports on a Cocos game whose SDK starts uninitialised. It covers
 * loads failing until initAdSdk, refusals reported back, the timer's pacing, and which receiver
 * each report helper reaches.
 */
package torsavan.sns.com.admodel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;


import com.unity3d.player.UnityPlayer;
import com.xstargame.sdk.U3dPlugin;

import java.util.Arrays;
import java.util.Collections;

import org.junit.Test;

public class AdModelTest extends AdModelTestBase {

    @Test
    public void loadsFailUntilTheSdkIsInitialised() throws InterruptedException {
        AdModel.doAd("105", activity);
        awaitMessage("SendMessage(105, 203, 4)");
        awaitWorkers();
        // Before init no load succeeds, so "152" never comes; after initAdSdk the same call brings
        // it.
        assertTrue(U3dPlugin.received.contains("SendMessage(105)"));
        assertFalse(U3dPlugin.received.contains("SendMessage(152)"));

        AdModel.initAdSdk(activity, APP_ID, true);
        AdModel.doAd("105", activity);
        awaitMessage("SendMessage(152)");
    }

    @Test
    public void refusedRequestsReportFailure() throws InterruptedException {
        // switched off, with an id under 100 and one of 100 or more
        AdModel.doAd("7", activity);
        // Only the id under 100 also sends "115"; every refusal here ends with its own id, 200 and
        // 4.
        awaitMessage("SendMessage(115)");
        awaitMessage("SendMessage(7, 200, 4)");
        AdModel.doAd("140", activity);
        awaitMessage("SendMessage(140, 200, 4)");
        // no entries, unknown form
        AdModel.doAd("141", activity);
        awaitMessage("SendMessage(141, 200, 4)");
        AdModel.doAd("142", activity);
        awaitMessage("SendMessage(142, 200, 4)");
        assertTrue(U3dPlugin.received.containsAll(Arrays.asList(
                "SendMessage(140)", "SendMessage(141)", "SendMessage(142)")));

        cutNetwork();
        U3dPlugin.received.clear();
        AdModel.doAd("104", activity);
        // There is no await: without a network, doAd reports on the calling thread, in exactly
        // this order, before returning.
        assertEquals(Arrays.asList("SendMessage(104)", "SendMessage(104, 200, 4)"),
                U3dPlugin.received);
    }

    @Test
    public void timerRequestsTheAdAfterEachInterval() throws InterruptedException {
        long start = System.currentTimeMillis();
        new AdModel(activity).startTimer("140");
        // Two ticks taking no less than 2000 ms show that the first request comes only after an
        // interval, not at once.
        await(() -> Collections.frequency(U3dPlugin.received, "SendMessage(140)") == 2, "two ticks");
        // mTimer is static, so cancelling it stops its ticks from reaching later tests.
        AdModel.mTimer.cancel();
        assertTrue(System.currentTimeMillis() - start >= 2000);
    }

    @Test
    public void reportsReachTheGame() {
        AdModel.SendMessage("152");
        AdModel.SendMessageOfAd("a", "g", "1", "m");
        AdModel.upLogAD("adid", "105", "0", "4");
        AdModel.SendCocosMessage("105", "203", "1");
        // With isCocos false, SendCocosMessage adds nothing, which is why the expected list ends
        // at the first Cocos message.
        U3dPlugin.isCocos = false;
        AdModel.SendCocosMessage("105", "203", "2");
        assertEquals(Arrays.asList("SendMessage(152)", "SendMessage(a, g, 1, m)",
                "upLogAd(adid, 105, 0, 4)", "SendMessage(105, 203, 1)"), U3dPlugin.received);

        // ADSendMessage reaches UnityPlayer instead. It wraps id and adstate in JSON for the
        // object UnityCallSDK and its method ADState.
        AdModel.ADSendMessage("107", "116");
        assertEquals(Collections.singletonList(
                "UnitySendMessage(UnityCallSDK, ADState, {\"id\":\"107\",\"adstate\":\"116\"})"),
                UnityPlayer.received);

        assertFalse(AdModel.isInit());
        U3dPlugin.orInit = true;
        // isInit follows U3dPlugin.orInit, which the setup sets false before each test.
        assertTrue(AdModel.isInit());
        assertTrue(AdModel.isNetworkConnected(activity));
        // A null context reads as no network rather than throwing.
        assertFalse(AdModel.isNetworkConnected(null));
    }
}
