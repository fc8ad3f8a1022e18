/*
 * Gives typed read access to a string-to-string configuration map, with a default for each known
 * key. Every getter goes through getString, which returns the default only when the key is absent;
 * int getters parse that string, so getGame_id() on a missing key parses "0" and yields 0. The
 * constructor switches STSSAggLog.logcat on when "stss_logcat" equals 1.
 */
package com.valtevik.sdk;

import android.content.Context;

import com.valtevik.sdk.utils.SDKTools;
import com.valtevik.sdk.utils.STSSAggLog;

import java.util.HashMap;
import java.util.Map;

public class SDKParams {
    private Map<String, String> mParams = new HashMap<>();

    public SDKParams(Map<String, String> map) {
        mParams = map;
        // Reads through getInt, so a null map fails here, and a non-numeric "stss_logcat" throws
        // NumberFormatException during construction.
        STSSAggLog.logcat = getLogcat() == 1;
    }

    public boolean contains(String key) {
        return mParams.containsKey(key);
    }

    public String getAppKey() {
        return getString("stss_appKey");
    }

    public String getAuthURL() {
        return getString("qnAgg_url_auth");
    }

    public int getCheck() {
        return getInt("stss_check");
    }

    private static final String AD_PREFIX = "ad_";
    private int adChannel = 0;
    // 获取厂商分包渠道
    public int getADChannel(Context activity) {
        // A positive cached value wins; otherwise the string from SDKTools.getAdChannel with the
        // "ad_" prefix is parsed as an int.
        if (adChannel > 0)
            return adChannel;
        return Integer.parseInt(SDKTools.getAdChannel(activity, AD_PREFIX));
    }

    public int getInitOaid() {
        return getInt("stss_oaid");
    }

    public String getCurrChannel() {
        return getString("stss_channel", "1");
    }

    public int getGame_id() {
        return getInt("stss_gameId");
    }

    public int getInt(String key) {
        return getInt(key, 0);
    }

    public int getInt(String key, int defaultValue) {
        // The default is turned into text so missing and present keys share one parse path; a key
        // mapped to null or non-numeric text throws NumberFormatException.
        return Integer.parseInt(getString(key, "" + defaultValue));
    }

    public int getLogcat() {
        return getInt("stss_logcat");
    }

    private static final String LOGIC_PREFIX = "fdchannel_";
    private int logicChannel = 0;
    // 获取厂商逻辑渠道
    public int getLogicChannel(Context activity) {
        if (logicChannel > 0)
            return logicChannel;
        return Integer.parseInt(SDKTools.getLogicChannel(activity, LOGIC_PREFIX));
    }

    public String getOrientation() {
        return getString("stss_ORIENTATION", "landscape");
    }

    public String getPacketVersion() {
        return getString("PacketVersion", "1");
    }

    public int getReqPermission() {
        return getInt("stss_req_permission");
    }

    public String getSDKVersionCode() {
        return getString("stss_SDK_VERSION_CODE", "0");
    }

    public String getSDKVersionName() {
        return getString("stss_SDK_VERSION_NAME", "0.0.0");
    }

    public String getString(String key) {
        return getString(key, "");
    }

    public String getString(String key, String defaultValue) {
        // Uses containsKey rather than a null check, so a key present with a null value returns
        // null, not the default.
        return mParams.containsKey(key) ? mParams.get(key) : defaultValue;
    }

    public String getStssVersion() {
        return getString("stss_Version", "3.2");
    }

    public int getTest() {
        return getInt("stss_test");
    }

}
