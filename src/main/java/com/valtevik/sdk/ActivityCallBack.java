/*
 * Fans Android activity lifecycle events out to every registered IActivityCallback through one
 * lazily created shared instance. Each event method first records its own name with
 * STSSAggCheckUtils, then logs and invokes the matching method on each listener in registration
 * order. onPause also asks STSSAggCheckUtils to save the recorded status once all listeners have
 * run. Listeners join through setActivityCallback, which keeps the list free of nulls and
 * duplicates.
 */
package com.valtevik.sdk;

import android.content.Intent;
import android.content.res.Configuration;
import android.util.Log;

import com.valtevik.sdk.interfaces.IActivityCallback;
import com.valtevik.sdk.utils.STSSAggCheckUtils;

import java.util.ArrayList;
import java.util.List;

public class ActivityCallBack {
    /**
     * Created on the first getInstance call and reused afterwards, so every caller shares one
     * listener list.
     */
    private static ActivityCallBack instance;
    private static final String TAG = "ActivityCallBack";

    /**
     * Listeners in the order they were added; each dispatch iterates this list directly.
     */
    private final List<IActivityCallback> mActivityCallbacks;

    private ActivityCallBack() {
        mActivityCallbacks = new ArrayList<>();
    }

    public static ActivityCallBack getInstance() {
        if (instance == null) {
            instance = new ActivityCallBack();
        }
        return instance;
    }

    /**
     * The name is recorded even when no listener is registered; the log line sits inside the loop,
     * so it appears once per listener, e.g. three listeners give three log lines.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        STSSAggCheckUtils.getInstance().setApiList("onActivityResult");
        for (IActivityCallback o : mActivityCallbacks) {
            Log.i(TAG, "Game Activity onActivityResult");
            o.onActivityResult(requestCode, resultCode, data);
        }
    }

    public void onBackPressed() {
        STSSAggCheckUtils.getInstance().setApiList("onBackPressed");
        for (IActivityCallback o : mActivityCallbacks) {
            Log.i(TAG, "Game Activity onBackPressed");
            o.onBackPressed();
        }
    }

    public void onConfigurationChanged(Configuration newConfig) {
        STSSAggCheckUtils.getInstance().setApiList("onConfigurationChanged");
        for (IActivityCallback o : mActivityCallbacks) {
            Log.i(TAG, "Game Activity onConfigurationChanged");
            o.onConfigurationChanged(newConfig);
        }
    }

    public void onCreate() {
        STSSAggCheckUtils.getInstance().setApiList("onCreate");
        for (IActivityCallback o : mActivityCallbacks) {
            Log.i(TAG, "Game Activity onCreate");
            o.onCreate();
        }
    }

    public void onDestroy() {
        STSSAggCheckUtils.getInstance().setApiList("onDestroy");
        for (IActivityCallback o : mActivityCallbacks) {
            Log.i(TAG, "Game Activity onDestroy");
            o.onDestroy();
        }
    }

    public void onNewIntent(Intent intent) {
        STSSAggCheckUtils.getInstance().setApiList("onNewIntent");
        for (IActivityCallback o : mActivityCallbacks) {
            Log.i(TAG, "Game Activity onNewIntent");
            o.onNewIntent(intent);
        }
    }

    public void onPause() {
        STSSAggCheckUtils.getInstance().setApiList("onPause");
        for (IActivityCallback o : mActivityCallbacks) {
            Log.i(TAG, "Game Activity onPause");
            o.onPause();
        }
        // Runs after all listeners have handled onPause, so the saved status already includes the
        // "onPause" entry recorded above.
        STSSAggCheckUtils.getInstance().saveApiStatus();
    }

    /**
     * Unlike the other events, this one is forwarded without recording its name.
     */
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        for (IActivityCallback o : mActivityCallbacks) {
            Log.i(TAG, "Game Activity onRequestPermissionsResult");
            o.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    public void onRestart() {
        STSSAggCheckUtils.getInstance().setApiList("onRestart");
        for (IActivityCallback o : mActivityCallbacks) {
            Log.i(TAG, "Game Activity onRestart");
            o.onRestart();
        }
    }

    public void onResume() {
        STSSAggCheckUtils.getInstance().setApiList("onResume");
        for (IActivityCallback o : mActivityCallbacks) {
            Log.i(TAG, "Game Activity onResume");
            o.onResume();
        }
    }

    public void onStart() {
        STSSAggCheckUtils.getInstance().setApiList("onStart");
        for (IActivityCallback o : mActivityCallbacks) {
            Log.i(TAG, "Game Activity onStart");
            o.onStart();
        }
    }

    public void onStop() {
        STSSAggCheckUtils.getInstance().setApiList("onStop");
        for (IActivityCallback o : mActivityCallbacks) {
            Log.i(TAG, "Game Activity onStop");
            o.onStop();
        }
    }

    /**
     * Null is ignored and a listener already present (by equals) is not added again, so each
     * listener receives each event once.
     */
    public void setActivityCallback(IActivityCallback activityCallback) {
        if (activityCallback == null) return;
        if (!mActivityCallbacks.contains(activityCallback)) {
            mActivityCallbacks.add(activityCallback);
        }
    }

}
