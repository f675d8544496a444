/*
 * Looks up per-position ad settings in one JSON object merged from every channel.json resource the
 * class loader finds. The first lookup builds the merged object under the class lock, and later
 * lookups reuse it. Each public getter walks down three levels: the position, then its "ads"
 * array, then one entry. Any missing level falls back to an empty object or array, so callers
 * never see null.
 */
package torsavan.sns.com.admodel;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.Scanner;

/**
 * The ad settings of each position id, read once from every channel.json on the class path. A
 * position has its switch hasAd ("1" is on), ADForm, ADTime, BHP, BSP, BWP, RDI and its ordered
 * entries in "ads", each a channelName and an ADID. A position missing from the files reads as
 * switched off with no entries; a missing value reads as "" or 0.
 */
public class ChannelTool {
    static final String SETTINGS_FILE = "channel.json";
    /**
     * Null until the first lookup; from then on it is never null, even when reading failed.
     */
    private static JSONObject settings;

    private static synchronized JSONObject position(String id) {
        if (settings == null) {
            settings = new JSONObject();
            try {
                Enumeration<URL> files = ChannelTool.class.getClassLoader().getResources(SETTINGS_FILE);
                while (files.hasMoreElements()) {
                    JSONObject file;
                    try (InputStream in = files.nextElement().openStream()) {
                        // The delimiter \\A matches only at the start of input, so next() returns
                        // the whole file as one string.
                        file = new JSONObject(new Scanner(in, "UTF-8").useDelimiter("\\A").next());
                    }
                    Iterator<String> ids = file.keys();
                    while (ids.hasNext()) {
                        String key = ids.next();
                        // Ids merge at the top level only: when two files name the same id, the
                        // file the class loader lists later replaces the earlier position whole.
                        settings.put(key, file.get(key));
                    }
                }
            } catch (IOException | JSONException e) {
                MLog.e("ChannelTool", "读取" + SETTINGS_FILE + "失败:" + e);
            }
        }
        JSONObject position = settings.optJSONObject(id);
        return position == null ? new JSONObject() : position;
    }

    private static JSONArray ads(String id) {
        JSONArray ads = position(id).optJSONArray("ads");
        return ads == null ? new JSONArray() : ads;
    }

    private static JSONObject entry(String id, int index) {
        JSONObject entry = ads(id).optJSONObject(index);
        return entry == null ? new JSONObject() : entry;
    }

    public static String hasAd(String id) {
        return position(id).optString("hasAd", "0");
    }

    public static int getADForm(String id) {
        return position(id).optInt("ADForm");
    }

    public static String getADTime(String id) {
        return position(id).optString("ADTime");
    }

    public static int getAdsLength(String id) {
        return ads(id).length();
    }

    public static int getChannelName(String id, int index) {
        return entry(id, index).optInt("channelName");
    }

    public static String getADID(String id, int index) {
        return entry(id, index).optString("ADID");
    }

    public static String getRDI(String id) {
        return position(id).optString("RDI");
    }

    public static String getBHP(String id) {
        return position(id).optString("BHP");
    }

    public static String getBSP(String id) {
        return position(id).optString("BSP");
    }

    public static String getBWP(String id) {
        return position(id).optString("BWP");
    }
}
