// Stand-in for Unity's player class, which the engine supplies and AdModel reaches by
// reflection: it keeps each message it receives, as "UnitySendMessage(object, method, arg)".
package com.unity3d.player;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class UnityPlayer {
    public static final List<String> received = Collections.synchronizedList(new ArrayList<String>());

    /**
     * Only records it; Unity calls that method on that GameObject.
     */
    public static void UnitySendMessage(String gameObject, String method, String message) {
        received.add("UnitySendMessage(" + gameObject + ", " + method + ", " + message + ")");
    }
}
