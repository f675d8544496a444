/*
 * Writes info messages to Android's Log.i with the caller's tag, nothing more.
 */
package torsavan.sns.com.admodel;

import android.util.Log;

public class LogUpLoadUtils {
    public static void i(String tag, String msg) {
        Log.i(tag, msg);
    }
}
