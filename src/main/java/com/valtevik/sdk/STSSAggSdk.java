/*
 * A process-wide singleton that holds the game's Application and Activity, the developer config,
 * the backend address map and the verified login token, and relays channel results to the game's
 * listener. onAppAttachBaseContext loads stss_developer_config.properties into
 * STSSConstants.sdkParams. init reads that value with no null check, so the load has to happen
 * first. init keeps the Activity, runs integration checks when they are enabled, loads the device
 * id, initialises six plugins and fetches the address list. Login data goes to STSSLoginVerify.
 * onAuthResult keeps a successful token, tells the listener and starts the online check and the
 * notice fetch, and onLogout drops the token.
 */
package com.valtevik.sdk;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Handler;
import android.os.Looper;

import com.valtevik.sdk.constant.STSSConstants;
import com.valtevik.sdk.plugin.STSSAggAnalytics;
import com.valtevik.sdk.plugin.STSSAggDownload;
import com.valtevik.sdk.plugin.STSSAggIdentify;
import com.valtevik.sdk.plugin.STSSAggPay;
import com.valtevik.sdk.plugin.STSSAggShare;
import com.valtevik.sdk.plugin.STSSAggUser;
import com.valtevik.sdk.request.STSSCheckOnline;
import com.valtevik.sdk.request.STSSLoginVerify;
import com.valtevik.sdk.request.STSSNotice;
import com.valtevik.sdk.utils.SDKTools;
import com.valtevik.sdk.utils.STSSAggCheckUtils;
import com.valtevik.sdk.utils.STSSAggLog;
import com.valtevik.sdk.utils.STSSAggUrlUtils;
import com.valtevik.sdk.utils.http.HttpParamsUtils;
import com.valtevik.sdk.utils.permission.PermissionCallback;
import com.valtevik.sdk.utils.permission.PermissionHelper;
import com.valtevik.sdk.verify.STSSUToken;

import java.io.StringReader;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;

/**
 * The SDK's core: keeps the game's Activity, the developer config, the backend addresses and the
 * login token, starts the plugins and hands the channels' results on to the game's listener.
 */
public class STSSAggSdk {
    private static final String TAG = "STSSAggSdk";
    private static final String DEVELOPER_CONFIG = "stss_developer_config.properties";

    private static STSSAggSdk instance;

    public boolean isInitFinish = false;
    public boolean isLogin = false;
    public boolean isUpdate = false;

    private Application mApplication;
    private Activity mActivity;
    private STSSAggSdkListener mListener;
    private STSSUToken mUToken;
    /**
     * Starts empty, so getURL gives null for any key the developer config lacks until
     * setAddressMap replaces the map.
     */
    private Map<String, String> mAddressMap = new HashMap<>();

    private STSSAggSdk() {
    }

    public static STSSAggSdk getInstance() {
        if (instance == null) {
            instance = new STSSAggSdk();
        }
        return instance;
    }

    public void onAppAttachBaseContext(Application application, Context base) {
        Map<String, String> params = new HashMap<>();
        // A missing asset gives null; params then stays empty, but sdkParams is still set, so
        // later reads find no keys instead of a null object.
        String config = SDKTools.getAssetConfigs(base, DEVELOPER_CONFIG);
        if (config != null) {
            Properties properties = new Properties();
            try {
                // A load failure is only printed; the loop below still copies whatever keys the
                // Properties object holds.
                properties.load(new StringReader(config));
            } catch (Exception e) {
                e.printStackTrace();
            }
            for (String key : properties.stringPropertyNames()) {
                // Values are trimmed, so a line "stss_subId=12  " is stored as "12".
                params.put(key, properties.getProperty(key).trim());
            }
        }
        STSSConstants.sdkParams = new SDKParams(params);
    }

    public void appCreate(Application application) {
        mApplication = application;
    }

    public void onAppConfigurationChanged(Application application, Configuration newConfig) {
        STSSAggLog.log(TAG, "onAppConfigurationChanged");
    }

    public Application getApplication() {
        return mApplication;
    }

    public Activity getContext() {
        return mActivity;
    }

    public void init(final Activity activity) {
        // Assigned before anything else, because PluginFactory builds plugins from getContext(),
        // and at least the analytics plugin initialised below is made that way.
        mActivity = activity;
        isUpdate = true;
        STSSAggCheckUtils.getInstance().setApiList("init");
        if (STSSAggCheckUtils.showApiCheckDialog()) {
            STSSAggCheckUtils.getInstance().checkActivitys();
            STSSAggCheckUtils.getInstance().checkPermission();
            STSSAggCheckUtils.getInstance().checkGameActivity(activity);
        }
        // With the config's flag at 1, the device id loads only after the user has answered the
        // request for all manifest permissions, whatever the answers; otherwise it loads at once.
        if (STSSConstants.sdkParams.getReqPermission() == 1) {
            PermissionHelper.requestPermission(activity, PermissionHelper.getManifestPermissions(activity),
                    new PermissionCallback() {
                        @Override
                        public void onComplete(List<String> granted, List<String> denied, List<String> deniedForever) {
                            HttpParamsUtils.LoadDeviceId();
                        }
                    });
        } else {
            HttpParamsUtils.LoadDeviceId();
        }
        STSSAggUser.getInstance().init();
        STSSAggPay.getInstance().init();
        STSSAggShare.getInstance().init();
        STSSAggIdentify.getInstance().init();
        STSSAggDownload.getInstance().init();
        STSSAggAnalytics.getInstance().init();
        new STSSAggUrlUtils().getAllUrls();
    }

    public void setSDKListener(STSSAggSdkListener listener) {
        mListener = listener;
    }

    public boolean isLogin() {
        return isLogin;
    }

    public STSSUToken getUToken() {
        return mUToken;
    }

    /**
     * The developer config's value when it names this key, else the published address map's.
     */
    public String getURL(String key) {
        // For a key present in both sources, the developer config's value wins. Before
        // onAppAttachBaseContext has run, sdkParams is null and the lookup falls through to the
        // address map.
        if (STSSConstants.sdkParams != null && STSSConstants.sdkParams.contains(key)) {
            return STSSConstants.sdkParams.getString(key);
        }
        return mAddressMap.get(key);
    }

    public void setAddressMap(Map<String, String> addressMap) {
        // Replaces the whole map rather than merging into it, and keeps the given map by
        // reference.
        mAddressMap = addressMap;
    }

    public int getSubId() {
        return STSSConstants.sdkParams.getInt("stss_subId");
    }

    public void runOnMainThread(Runnable runnable) {
        // On the main thread the runnable runs inside this call; from any other thread it is
        // posted and runs later, so callers can't assume it has run when this returns.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            new Handler(Looper.getMainLooper()).post(runnable);
        }
    }

    public void onResult(int code, String msg) {
        STSSAggLog.log(TAG, "onResult " + code + " " + msg);
        if (mListener != null) {
            mListener.onResult(code, msg);
        }
    }

    public void onInitResult(InitResult result) {
        // Set before the listener is called, so the game's onInitResult already sees the SDK as
        // initialised.
        isInitFinish = true;
        STSSAggCheckUtils.getInstance().setApiList("onInitResult");
        if (mListener != null) {
            mListener.onInitResult(result);
        }
    }

    public void onLoginResult(Map<String, String> data) {
        // The channel's login data goes to STSSLoginVerify.auth, not to the listener, which has no
        // login callback of its own and hears only onAuthResult.
        STSSLoginVerify.auth(data);
    }

    public void onAuthResult(STSSUToken token) {
        // A failed token is still passed to the listener but never replaces the kept one, so
        // getUToken keeps the last successful token.
        if (token.isSuc()) {
            mUToken = token;
        }
        STSSAggCheckUtils.getInstance().setApiList("onAuthResult");
        if (mListener != null) {
            mListener.onAuthResult(token);
        }
        // The online check and the notice fetch start only after a successful token and after the
        // listener has been told.
        if (token.isSuc()) {
            STSSCheckOnline.checkOnline();
            STSSNotice.getNotice();
        }
    }

    public void onLogout() {
        // Cleared before the listener is called, so getUToken already returns null inside the
        // game's onLogout.
        mUToken = null;
        STSSAggCheckUtils.getInstance().setApiList("onLogout");
        if (mListener != null) {
            mListener.onLogout();
        }
    }

    public void onExitResult() {
        STSSAggCheckUtils.getInstance().setApiList("onExitResult");
        if (mListener != null) {
            mListener.onExitResult();
        }
    }
}
