/*
 * Checks the splash path. doKaipingAD for "103" opens SplashActivity on its first entry and
 * finishes the game's activity. The splash hands back to the game in each case: once shown, after
 * a failed load, when the position's form is not the splash form, and with no network at all.
 */
package torsavan.sns.com.admodel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;

import com.bytedance.sdk.openadsdk.TTSplashAd;

import java.lang.reflect.Field;
import java.time.Duration;

import org.json.JSONObject;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;

public class SplashTest extends AdModelTestBase {

    @Before
    public void initSdk() {
        AdModel.initAdSdk(activity, APP_ID, false);
    }

    /**
     * The game is started by an implicit intent for AdModel.GameActivityName, limited to the
     * starting context's own package.
     */
    static void assertStartsTheGame(Intent intent, Context from) {
        assertEquals(AdModel.GameActivityName, intent.getAction());
        assertEquals(from.getPackageName(), intent.getPackage());
    }

    @Test
    public void splashShowsThenStartsTheGame() {
        AdModel.doKaipingAD("103", activity);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(SplashActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("103", intent.getStringExtra("ID"));
        assertEquals(0, intent.getIntExtra("LOCATION", -1));
        assertTrue(activity.isFinishing());

        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, intent).setup().get();
        ViewGroup content = splash.findViewById(android.R.id.content);
        // The content's child is SplashActivity's FrameLayout. Its one child is the ad view, added
        // during setup because the load here answers at once.
        assertEquals(1, ((ViewGroup) content.getChildAt(0)).getChildCount());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(TTSplashAd.DISPLAY_TIME_MS));
        assertStartsTheGame(shadowOf(splash).getNextStartedActivity(), splash);
        assertTrue(splash.isFinishing());
    }

    @Test
    public void splashThatFailsToLoadStartsTheGame() {
        Intent intent = new Intent(activity, SplashActivity.class)
                .putExtra("ID", "103").putExtra("LOCATION", 1);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, intent).setup().get();
        // Entry 1 of "103" fails to load during setup, so the game is already started without any
        // wait.
        assertStartsTheGame(shadowOf(splash).getNextStartedActivity(), splash);
        assertTrue(splash.isFinishing());
    }

    @Test
    public void splashOfAnotherFormStartsTheGame() throws Exception {
        // The lookup makes ChannelTool read its files; before that its settings field is null.
        ChannelTool.hasAd("103");
        Field field = ChannelTool.class.getDeclaredField("settings");
        field.setAccessible(true);
        JSONObject splash = ((JSONObject) field.get(null)).getJSONObject("103");
        splash.put("ADForm", AdModel.INT_ADTYPE_CHAPING);
        try {
            AdModel.doKaipingAD("103", activity);
        } finally {
            // settings is static and outlives this test, so the splash form is put back even if
            // the call throws.
            splash.put("ADForm", AdModel.INT_ADTYPE_KAIPING);
        }
        // With any other form, doKaipingAD skips SplashActivity and starts the game itself.
        assertStartsTheGame(shadowOf(activity).getNextStartedActivity(), activity);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void withoutNetworkTheGameStartsDirectly() {
        cutNetwork();
        AdModel.doKaipingAD("103", activity);
        assertStartsTheGame(shadowOf(activity).getNextStartedActivity(), activity);
        assertTrue(activity.isFinishing());
    }
}
