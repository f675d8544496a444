/*
 * Checks banner placement after initAdSdk. It covers which of AdModel's two containers a banner
 * lands in and how that container is sized. It also covers the fall-through from a failing entry
 * to the next, the failure once none loads, a second request while one still waits, and
 * doClearBanner.
 */
package torsavan.sns.com.admodel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.util.DisplayMetrics;
import android.view.Gravity;
import android.widget.FrameLayout;

import com.xstargame.sdk.U3dPlugin;

import java.lang.reflect.Field;
import java.util.Collections;

import org.junit.Before;
import org.junit.Test;

public class BannerTest extends AdModelTestBase {

    @Before
    public void initSdk() {
        AdModel.initAdSdk(activity, APP_ID, false);
    }

    /** AdModel attaches its two containers to the decor view of the first banner's activity. */
    static FrameLayout container(String name) throws ReflectiveOperationException {
        // The containers are private statics, so they are read by reflection; renaming either
        // field breaks every test that calls this.
        Field field = AdModel.class.getDeclaredField(name);
        field.setAccessible(true);
        FrameLayout container = (FrameLayout) field.get(null);
        assertSame(container.getRootView(), container.getParent());
        return container;
    }

    @Test
    public void bannerGoesToTheContainerOfItsPosition() throws Exception {
        AdModel.doAd("104", activity);
        awaitMessage("SendMessage(104, 202, 1)");
        awaitWorkers();
        FrameLayout top = container("framelayoutTop");
        assertEquals(1, top.getChildCount());
        DisplayMetrics screen = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getRealMetrics(screen);
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) top.getLayoutParams();
        // Integer arithmetic, multiplied before divided: a screen 1080 pixels wide expects 972,
        // and one 1920 high expects 192.
        assertEquals(90 * screen.widthPixels / 100, params.width);
        assertEquals(10 * screen.heightPixels / 100, params.height);
        assertEquals(Gravity.CENTER_HORIZONTAL | Gravity.TOP, params.gravity);

        // 128's first entry fails to load; its second goes to the bottom container.
        AdModel.doAd("128", activity);
        awaitMessage("SendMessage(128, 202, 1)");
        awaitWorkers();
        // 128's first entry reports its failure with an empty adid before the second entry loads.
        assertTrue(U3dPlugin.received.contains("upLogAd(, 128, 0, 3)"));
        assertEquals(0, top.getChildCount());
        assertEquals(1, container("framelayoutBottom").getChildCount());
    }

    @Test
    public void bannerFailsOnceEveryEntryFails() throws Exception {
        AdModel.doAd("129", activity);
        awaitMessage("SendMessage(129, 202, 4)");
        awaitWorkers();
        // With every entry failed, the request ends with "150", the id itself and the 202, 4
        // outcome.
        assertTrue(U3dPlugin.received.contains("SendMessage(150)"));
        assertTrue(U3dPlugin.received.contains("SendMessage(129)"));
    }

    @Test
    public void bannerAskedForWhileAnotherWaitsComesAfterIt() throws Exception {
        // as a timer shorter than a banner's wait does: 128 waits on its failing first entry.
        AdModel.doAd("128", activity);
        // Asked for at once, while 128's worker still waits on its failing first entry.
        AdModel.doAd("104", activity);
        awaitMessage("SendMessage(128, 202, 1)");
        awaitMessage("SendMessage(104, 202, 1)");
        awaitWorkers();
        // Neither request is dropped or doubled: 128 ends with its own banner, and 104 is shown
        // exactly once.
        assertFalse(U3dPlugin.received.contains("SendMessage(128, 202, 4)"));
        assertEquals(1, Collections.frequency(U3dPlugin.received, "SendMessage(104, 202, 1)"));
    }

    @Test
    public void clearBannerEmptiesBothContainers() throws Exception {
        // each new banner clears both containers first: bannerGoesToTheContainerOfItsPosition
        // sees the top one emptied; this one sees the bottom one.
        AdModel.doAd("126", activity);
        awaitMessage("SendMessage(126, 202, 1)");
        awaitWorkers();
        AdModel.doClearBanner();
        // Checked at once without awaiting, so doClearBanner empties both containers on the
        // calling thread.
        assertEquals(0, container("framelayoutTop").getChildCount());
        assertEquals(0, container("framelayoutBottom").getChildCount());
    }
}
