/*
 * Stand-in for the TianYu channel SDK, which no registry serves and whose servers can't be
 * reached here. It answers like the channel would, on the main thread: init succeeds (code 1);
 * login succeeds (code 2) with a new user id and token unless a test's own call makes the next one
 * fail (code 3); logout reports onLogout; billing answers unpaid (cancel, code 6) unless a test's
 * own call sets it to pay (code 4); the back key hands the exit to the game unless a test asks for
 * the channel's own exit. Role reports and lifecycle calls are kept for a test to read.
 */
package com.tygrm.sdk.core;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Handler;
import android.os.Looper;
import android.view.KeyEvent;

import com.tygrm.sdk.bean.TYRLoginBean;
import com.tygrm.sdk.bean.TYRPayBean;
import com.tygrm.sdk.bean.TYRPayGameParams;
import com.tygrm.sdk.bean.TYRUploadInfo;
import com.tygrm.sdk.cb.ITYRBackCallBack;
import com.tygrm.sdk.cb.TYRSDKListener;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class TYRSDK {
    private static TYRSDK instance;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private TYRSDKListener listener;
    private int userCount = 0;
    private int payCount = 0;
    private String nextLoginFailure;
    private boolean paid = false;
    private boolean channelExit = false;

    public final List<String> lifecycleCalls = new ArrayList<>();
    public final List<TYRUploadInfo> reportedRoles = new ArrayList<>();
    public final List<TYRPayGameParams> payRequests = new ArrayList<>();

    public static TYRSDK getInstance() {
        if (instance == null) {
            instance = new TYRSDK();
        }
        return instance;
    }

    /** A test's own call: the next login fails with this message. */
    public void failNextLogin(String msg) {
        nextLoginFailure = msg;
    }

    /** A test's own call: billing pays instead of answering unpaid. */
    public void setPaid(boolean paid) {
        this.paid = paid;
    }

    /** A test's own call: the back key runs the channel's own exit. */
    public void setChannelExit(boolean channelExit) {
        this.channelExit = channelExit;
    }

    public void TYRInit(Activity activity, TYRSDKListener sdkListener) {
        listener = sdkListener;
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                listener.onInitChange(1, "init success");
            }
        });
    }

    public void login() {
        final String failure = nextLoginFailure;
        nextLoginFailure = null;
        final int user = ++userCount;
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (failure != null) {
                    listener.onLoginChange(3, new TYRLoginBean(null, null, failure));
                } else {
                    listener.onLoginChange(2, new TYRLoginBean("ty" + user, UUID.randomUUID().toString(), "login success"));
                }
            }
        });
    }

    public void setGameLogOut(Activity activity) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                listener.onLogout();
            }
        });
    }

    public void pay(final TYRPayGameParams params) {
        payRequests.add(params);
        final boolean pays = paid;
        final int pay = ++payCount;
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (pays) {
                    listener.onPayResult(4, new TYRPayBean("typay" + pay, params.getAmount(), "pay success"));
                } else {
                    listener.onPayResult(6, new TYRPayBean(null, 0, "pay cancelled"));
                }
            }
        });
    }

    public void reportedRoleInfo(TYRUploadInfo info) {
        reportedRoles.add(info);
    }

    public void onKeyDown(Activity activity, int keyCode, KeyEvent event, ITYRBackCallBack callBack) {
        if (keyCode != KeyEvent.KEYCODE_BACK) {
            return;
        }
        if (channelExit) {
            callBack.onChannelExcit();
        } else {
            callBack.onGameExcit();
        }
    }

    public void onCreate(Activity activity) {
        lifecycleCalls.add("onCreate");
    }

    public void onStart(Activity activity) {
        lifecycleCalls.add("onStart");
    }

    public void onResume(Activity activity) {
        lifecycleCalls.add("onResume");
    }

    public void onPause(Activity activity) {
        lifecycleCalls.add("onPause");
    }

    public void onStop(Activity activity) {
        lifecycleCalls.add("onStop");
    }

    public void onRestart(Activity activity) {
        lifecycleCalls.add("onRestart");
    }

    public void onDestroy(Activity activity) {
        lifecycleCalls.add("onDestroy");
    }

    public void onNewIntent(Intent intent, Activity activity) {
        lifecycleCalls.add("onNewIntent");
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data, Activity activity) {
        lifecycleCalls.add("onActivityResult");
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults, Activity activity) {
        lifecycleCalls.add("onRequestPermissionsResult");
    }

    public void onConfigurationChanged(Configuration newConfig, Activity activity) {
        lifecycleCalls.add("onConfigurationChanged");
    }
}
