// Stand-in for the game's plug-in, which a game supplies and AdModel reaches by reflection: it
// keeps each call it receives, as "Name(arg, arg)", for tests and the example to read.
package com.xstargame.sdk;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class U3dPlugin {
    public static final List<String> received = Collections.synchronizedList(new ArrayList<String>());
    public static boolean isCocos;
    public static boolean orInit;

    static void record(String name, String... args) {
        received.add(name + "(" + String.join(", ", args) + ")");
    }

    public static void SendMessage(String msg) {
        record("SendMessage", msg);
    }

    public static void SendMessage(String id, String adType, String adState) {
        record("SendMessage", id, adType, adState);
    }

    public static void SendMessage(String adId, String gameId, String state, String msg) {
        record("SendMessage", adId, gameId, state, msg);
    }

    public static void upLogAd(String adid, String adsid, String areaid, String type) {
        record("upLogAd", adid, adsid, areaid, type);
    }

    public static boolean getIsCocos() {
        return isCocos;
    }

    public static boolean getORInit() {
        return orInit;
    }
}
