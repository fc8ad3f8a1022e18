/*
 * Implements the share, analytics, download and identify plugin interfaces by appending each call
 * and its arguments to one static list. Tests can then check both what the SDK forwarded and
 * whether it arrived on the main thread. Every method name counts as supported.
 */
package com.valtevik.sdk;

import android.app.Activity;
import android.os.Looper;

import com.valtevik.sdk.bean.STSSShareParams;
import com.valtevik.sdk.interfaces.ISTSSAggAnalytics;
import com.valtevik.sdk.interfaces.ISTSSAggDownload;
import com.valtevik.sdk.interfaces.ISTSSAggIdentify;
import com.valtevik.sdk.interfaces.ISTSSAggShare;

import java.util.ArrayList;
import java.util.List;

/**
 * Test-only plugin that a game's packaging would hand in: records what reaches it, and on which
 * thread. Its user is neither identified nor adult.
 */
public class RecordingPlugin implements ISTSSAggShare, ISTSSAggAnalytics, ISTSSAggDownload, ISTSSAggIdentify {
    /**
     * Static and final, so it outlives each test unless a test clears it; SdkTestCase resets only
     * non-final statics, and only those of its listed classes.
     */
    public static final List<String> calls = new ArrayList<>();

    /**
     * The Activity argument is ignored.
     */
    public RecordingPlugin(Activity activity) {
    }

    private static void record(String call) {
        // A call made off the main looper gets a suffix; for example, share with title "t" on a
        // worker thread records "share:t@background".
        calls.add(call + (Looper.myLooper() == Looper.getMainLooper() ? "" : "@background"));
    }

    public void share(STSSShareParams params) {
        record("share:" + params.getTitle());
    }

    public void register(String userID) {
        record("register:" + userID);
    }

    public void login(String userID) {
        record("login:" + userID);
    }

    public void buy(String productName, int buyNum, float price) {
        record("buy:" + productName + "," + buyNum + "," + price);
    }

    public void download(String apkUrl, boolean isForceUpdate, boolean isSilentDownload) {
        record("download:" + apkUrl + "," + isForceUpdate + "," + isSilentDownload);
    }

    public void identify() {
        record("identify");
    }

    public boolean isIdentify() {
        return false;
    }

    public boolean isAdult() {
        return false;
    }

    /**
     * Returning true makes every method name count as supported.
     */
    public boolean isSupportMethod(String methodName) {
        return true;
    }
}
