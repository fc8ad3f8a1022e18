/*
 * Static entry point that a game calls for SDK operations and to forward its activity lifecycle.
 * init and setSDKListener reject null and hand off to the STSSAggSdk singleton; login requires
 * that singleton's isInitFinish flag, and logout, payment and the three role submissions silently
 * return unless its isLogin flag is set. Account, payment, identity and share calls go to the
 * matching plugin singletons, while each lifecycle method logs and delegates to ActivityCallBack.
 * Calls therefore need the order init, then login, before any logged-in-only method has an effect.
 */
package com.valtevik.sdk;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;

import com.valtevik.sdk.bean.STSSPayParams;
import com.valtevik.sdk.bean.STSSShareParams;
import com.valtevik.sdk.bean.STSSUserExtraData;
import com.valtevik.sdk.constant.STSSConstants;
import com.valtevik.sdk.plugin.STSSAggIdentify;
import com.valtevik.sdk.plugin.STSSAggPay;
import com.valtevik.sdk.plugin.STSSAggShare;
import com.valtevik.sdk.plugin.STSSAggUser;
import com.valtevik.sdk.utils.STSSAggLog;
import com.valtevik.sdk.utils.STSSAggToast;

public class STSSAggGame {
    public static final String TAG = "STSSAggGame";

    /*
     * exit
     */
    public static void exit() {
        STSSAggLog.log(TAG, "exit");
        STSSAggUser.getInstance().exit();
    }

    /*
     * get screen orientation
     */
    public static String getOrientation() {
            // Reads the shared STSSConstants.sdkParams, which yields "landscape" when the
            // stss_ORIENTATION key is absent.
            return  STSSConstants.sdkParams.getOrientation();
    }

    /*
     * executes the identify
     */
    public static void identify() {
        STSSAggLog.log(TAG, "isIdentify");
        STSSAggIdentify.getInstance().identify();
    }

    /*
     * executes the init
     */
    public static void init(Activity activity) {
        if (activity == null) {
            throw new NullPointerException("activity can't be null!");
        }
        STSSAggLog.log(TAG, "init");
        STSSAggSdk.getInstance().init(activity);
    }

    /*
     * is Adult
     */
    public static boolean isAdult() {
        STSSAggLog.log(TAG, "isAudlt");
        return STSSAggIdentify.getInstance().isAdult();
    }

    /*
     * is Identify
     */
    public static boolean isIdentify() {
        STSSAggLog.log(TAG, "isIdentify");
        return  STSSAggIdentify.getInstance().isIdentify();
    }

    /*
     * is Login
     */
    private static boolean isLogin() {
        return STSSAggSdk.getInstance().isLogin();
    }

    /*
     * executes the login
     */
    public static void login() {
        // Before initialization finishes, the toast reports that the SDK is not yet initialized
        // and isLogin stays unchanged.
        if (!STSSAggSdk.getInstance().isInitFinish) {
            STSSAggToast.showToast("SDK尚未初始化");
            return;
        }
        STSSAggLog.log(TAG, "login");
        // The flag is set before the plugin login runs, so logout, orderAndPay and role
        // submissions pass their guard as soon as login has been requested, whatever the plugin
        // then does.
        STSSAggSdk.getInstance().isLogin = true;
        STSSAggUser.getInstance().login();
    }

    /*
     * executes the logout
     */
    public static void logout() {
        // Returns with no callback or return value when not logged in, so the caller gets no
        // signal that nothing happened.
        if (!isLogin()) return;

        STSSAggLog.log(TAG, "logout");
        STSSAggUser.getInstance().logout();
    }

    /*
     * executes the pay
     */
    public static void orderAndPay(STSSPayParams params) {
        if (!isLogin()) return;

        // params.toString() is evaluated for the log, so a null params throws NullPointerException
        // here before reaching STSSAggPay.
        STSSAggLog.log(TAG, "orderAndPay->" + params.toString());
        STSSAggPay.getInstance().orderAndPay(params);
    }

    /*
     * executes the roleCreate
     */
    public static void roleCreate(STSSUserExtraData data) {
        if (!isLogin()) return;

        // Overwrites the type on the caller's own object: "1" for role creation, "2" for entering
        // the game, "3" for an info update, then submits it through STSSAggUser.
        data.setDataType("1");
        STSSAggUser.getInstance().submitExtraData(data);
    }

    /*
     * executes the roleEnterGame
     */
    public static void roleEnterGame(STSSUserExtraData data) {
        if (!isLogin()) return;

        data.setDataType("2");
        STSSAggUser.getInstance().submitExtraData(data);
    }

    /*
     * executes the roleUpdate
     */
    public static void roleUpdateInfor(STSSUserExtraData data) {
        if (!isLogin()) return;

        data.setDataType("3");
        STSSAggUser.getInstance().submitExtraData(data);
    }

    /*
     * set sdkListener
     */
    public static void setSDKListener(STSSAggSdkListener sdkListener) {
        if (sdkListener == null) {
            throw new NullPointerException("SDKListener can't be null!");
        }
        STSSAggLog.log(TAG, "setSDKListener");
        STSSAggSdk.getInstance().setSDKListener(sdkListener);
    }

    /*
     * executes the share
     */
    public static void share(STSSShareParams params) {
        // Unlike payment and role calls, sharing has no login guard; a null params throws here
        // from toString.
        STSSAggLog.log(TAG, "share->" + params.toString());
        STSSAggShare.getInstance().share(params);
    }

    /**
     * This and the lifecycle forwarders below add an STSSAggLog entry, then hand the event to
     * ActivityCallBack, which dispatches it to its registered listeners.
     */
    public static void onConfigurationChanged(Configuration newConfig) {
        STSSAggLog.log(TAG, "onConfigurationChanged");
        ActivityCallBack.getInstance().onConfigurationChanged(newConfig);
    }

    public static void onNewIntent(Intent intent) {
        STSSAggLog.log(TAG, "onNewIntent");
        ActivityCallBack.getInstance().onNewIntent(intent);
    }

    public static void onActivityResult(int requestCode, int resultCode, Intent data) {
        STSSAggLog.log(TAG, "onActivityResult");
        ActivityCallBack.getInstance().onActivityResult(requestCode, resultCode, data);
    }

    public static void onBackPressed() {
        STSSAggLog.log(TAG, "onBackPressed");
        ActivityCallBack.getInstance().onBackPressed();
    }

    public static void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        STSSAggLog.log(TAG, "onRequestPermissionsResult");
        ActivityCallBack.getInstance().onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    public static void onCreate() {
        STSSAggLog.log(TAG, "onCreate");
        ActivityCallBack.getInstance().onCreate();
    }

    public static void onRestart() {
        STSSAggLog.log(TAG, "onRestart");
        ActivityCallBack.getInstance().onRestart();
    }

    public static void onStart() {
        STSSAggLog.log(TAG, "onStart");
        ActivityCallBack.getInstance().onStart();
    }

    public static void onResume() {
        STSSAggLog.log(TAG, "onResume");
        ActivityCallBack.getInstance().onResume();
    }

    public static void onPause() {
        STSSAggLog.log(TAG, "onPause");
        ActivityCallBack.getInstance().onPause();
    }

    public static void onStop() {
        STSSAggLog.log(TAG, "onStop");
        ActivityCallBack.getInstance().onStop();
    }

    public static void onDestroy() {
        STSSAggLog.log(TAG, "onDestroy");
        ActivityCallBack.getInstance().onDestroy();
    }

}
