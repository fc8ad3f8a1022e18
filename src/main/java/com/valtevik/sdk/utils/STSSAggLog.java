/*
 * Thin wrappers over LogUtils that give each tag an SDK prefix. Error logging always runs, while
 * info, debug and warning output depends on the logcat flag.
 */
package com.valtevik.sdk.utils;

import android.text.TextUtils;

public class STSSAggLog {

    /**
     * Gates log, dLog and wLog; eLog ignores it.
     */
    public static boolean logcat = false;
    private static String TAG = "STSSAggSdk";

    public static void eLog(String msg) {
        eLog(TAG, msg);
    }

    public static void eLog(String tag, String msg) {

        // A tag without "STSSAggSdk" is rewritten, so "init" becomes "STSSAggSdk_init  >>>>>"; a
        // tag that already contains it is kept as is.
        if (!tag.contains("STSSAggSdk")) {
            tag = "STSSAggSdk_" + tag+"  >>>>>";
        }
        // Null or empty messages are dropped.
        if(!TextUtils.isEmpty(msg)) LogUtils.e(tag, msg);
    }

    public static void log(String tag, String msg) {
        if (!logcat) return;
        if (!tag.contains("STSSAggSdk")) {
            tag = "STSSAggSdk_" + tag+"  >>>>>";
        }

        if(!TextUtils.isEmpty(msg)) LogUtils.i(tag, msg);
    }
    public static void dLog(String tag, String msg) {
        if (!logcat) return;
        if (!tag.contains("STSSAggSdk")) {
            tag = "STSSAggSdk_" + tag+"  >>>>>";
        }
        if(!TextUtils.isEmpty(msg)) LogUtils.d(tag, msg);
    }
    public static void wLog(String tag, String msg) {
        if (!logcat) return;
        if (!tag.contains("STSSAggSdk")) {
            tag = "STSSAggSdk_" + tag+"  >>>>>";
        }

        if(!TextUtils.isEmpty(msg)) LogUtils.w(tag, msg);
    }

}
