/*
 * Reads screen size from the Context's resources, so any Context serves, not only an Activity.
 */
package torsavan.sns.com.admodel;

import android.content.Context;

public class UIUtil {
    /**
     * The width of the screen in pixels.
     */
    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }
}
