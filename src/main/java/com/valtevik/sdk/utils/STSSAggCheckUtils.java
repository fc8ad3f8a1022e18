/*
 * Tracks which SDK calls, game callbacks and activity lifecycle methods the host app has made, and
 * checks the app's manifest activities, permissions and launch activity against the SDK's
 * requirements. setApiList records the first call of each name in apiList and its time in
 * apiTimeList. The first recorded onResume runs checkApiTime and then loads names saved by earlier
 * runs into apiOldList. checkApiList treats a name as called if it is in either list, then saves
 * the merged set to the "apiStatus" entry of the "AllApiStatus" preferences as a comma-joined
 * string. The preference reads and writes all run on new background threads.
 */
package com.valtevik.sdk.utils;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;
import android.util.Log;

import com.valtevik.sdk.STSSAggSdk;
import com.valtevik.sdk.constant.STSSConstants;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;

public class STSSAggCheckUtils {

    /**
     * Taken from the SDK's application when the singleton is built, so STSSAggSdk must already
     * hold its application before the first getInstance call here.
     */
    private Context mContext = STSSAggSdk.getInstance().getApplication();
    /**
     * Names recorded during this process run, each at most once; background save threads iterate
     * it while the caller may still be adding to it.
     */
    public List<String> apiList = new CopyOnWriteArrayList<>();
    /**
     * Names loaded from preferences, saved by earlier runs; setApiList ignores any name already
     * here, so such a name gets no new timestamp.
     */
    private List<String> apiOldList = new CopyOnWriteArrayList<>();
    /**
     * Time of first call in epoch milliseconds for each name in apiList; only checkApiTime reads
     * it.
     */
    public Map<String, Long> apiTimeList = new HashMap<>();

    /**
     * Shows an error alert with the given title and message through STSSAggAlertDialog.apiError.
     */
    private void displayDialog(String title, String msg, int time) {
        STSSAggAlertDialog.apiError(title,msg);
    }

    private static STSSAggCheckUtils instance = null;

    private Long getCurrentDate() {
        return System.currentTimeMillis();
    }

    /**
     * Lazily creates the shared instance on first call.
     */
    public static STSSAggCheckUtils getInstance() {
        if (instance == null) {
            instance = new STSSAggCheckUtils();
        }
        return instance;
    }

    /**
     * 读取之前缓存的接口调用情况
     */
    private void readApiStatus() {
        // Splits the stored string on commas and appends the parts, so "init,login" adds "init"
        // and "login". Only setApiList calls this, on the first recorded onResume, so it runs at
        // most once per instance.
        new Thread(new Runnable() {
            @Override
            public void run() {
                SharedPreferences sharedPreferences = mContext.getSharedPreferences("AllApiStatus", Context.MODE_PRIVATE); // get sharePreference
                String strs = sharedPreferences.getString("apiStatus", null);
                if (strs != null) {
                    List<String> strList = Arrays.asList(strs.split(","));

                    apiOldList.addAll(strList);
                }
            }
        }).start();
    }

    /**
     * 保存单个接口的调用情况
     */
    private void saveApiStatus(String calInterfaceName) {
        // Empty or null names are ignored.
        if (TextUtils.isEmpty(calInterfaceName)) return;
        new Thread(new Runnable() {
            @Override
            public void run() {
                SharedPreferences sharedPreferences = mContext.getSharedPreferences("AllApiStatus", Context.MODE_PRIVATE); // get sharePreference
                String strs = sharedPreferences.getString("apiStatus", null);
                // Skips the write when the stored string already contains the name anywhere as a
                // substring.
                if (!TextUtils.isEmpty(strs) && strs.contains(calInterfaceName)) return;
                if (TextUtils.isEmpty(strs)) {
                    strs = calInterfaceName;
                } else {
                    // Avoids an empty entry between names when the stored string ends in a comma.
                    if (strs.endsWith(",")) {
                        strs += calInterfaceName;
                    } else {
                        strs = strs + "," + calInterfaceName;
                    }
                }

                SharedPreferences.Editor editor = sharedPreferences.edit();//获取编辑器
                editor.putString("apiStatus", strs);
                // commit writes synchronously, which is acceptable here because this runs off the
                // calling thread.
                editor.commit();
            }
        }).start();
    }

    /**
     * True when the current channel is "visual" or the check flag is non-zero.
     */
    public static boolean showApiCheckDialog() {
        String currentChannel = STSSConstants.sdkParams.getCurrChannel();
        int checkIntegration = STSSConstants.sdkParams.getCheck();
        return currentChannel.equals("visual") || checkIntegration != 0;
    }

    /**
     * 检测Activity配置
     */
    public void checkActivitys() {
        try {
            final String packageName = mContext.getPackageName();
            // GET_ACTIVITIES is needed for packageInfo.activities to be filled.
            final PackageInfo packageInfo = mContext.getPackageManager().getPackageInfo(packageName, PackageManager.GET_ACTIVITIES);
            ActivityInfo[] acts = packageInfo.activities;
            //存放已配置的所有Activity名称
            Set<String> configActivity = new HashSet<>();
            for (ActivityInfo activityInfo : acts) {
                configActivity.add(activityInfo.name);
            }
            STSSAggLog.dLog("Activities Check", ">>>>>>>>Checking Activities config start>>>>>>>>");
            // A required name counts as configured when any declared activity's fully qualified
            // name contains it, so a required "PayActivity" is matched by a declared
            // "com.example.PayActivity".
            for (String actName : STSSConstants.qnAgg_ACTIVITYS) {
                boolean checkResult = false;
                for (String config : configActivity) {
                    if (config.contains(actName)) {
                        checkResult = true;
                        break;
                    }
                }
                if (!checkResult) {
                    // Uses Log.e directly, so missing activities are reported even when
                    // STSSAggLog.logcat is off.
                    Log.e("Activities Check", "\"" + actName + "\" isn't configured, it must be configured");
                }
            }
            STSSAggLog.dLog("Activities Check", "<<<<<<<Check Activities config end<<<<<<<<");
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * 接口没检测到的最终结果
     */
    public boolean checkApiList() {
        // Only a missing SDK call or a missing required lifecycle method sets this to false; a
        // missing callback from interfaceList is logged but does not fail the check.
        boolean checkResult = true;
        //检查SDK 需要调用的接口
        Map<String, String> result = new HashMap<>();
        String[] sdkList = {"init", "login", "logout", "submitExtraData", "exit"};
        for (String key : sdkList) {
            // A name counts as called if it was recorded in this run or loaded from an earlier
            // one.
            if (!apiList.contains(key) && !apiOldList.contains(key)) {
                STSSAggLog.eLog("接口检查", key + "接口还没调用,请检查是否正确接入！");
                checkResult = false;
                result.put(key, "0");
            } else {
                result.put(key, "1");
            }
        }

        String[] interfaceList = new String[]{"onInitResult", "onAuthResult", "onLogout", "onExitResult", "onPayResult"};
        for (String key : interfaceList) {
            if (!apiList.contains(key) && !apiOldList.contains(key)) {
                STSSAggLog.eLog("接口检查", key + "接口还没调用,请检查是否正确接入！");
                result.put(key, "0");
            } else {
                result.put(key, "1");
            }
        }

        String[] lifeCycleList = {"onCreate", "onStart", "onResume", "onPause", "onStop", "onRestart", "onNewIntent", "onBackPressed", "onActivityResult", "onConfigurationChanged"};
        for (String key : lifeCycleList) {
            if (!apiList.contains(key) && !apiOldList.contains(key)) {
                // onConfigurationChanged and onBackPressed are optional: they are marked as called
                // and are not logged.
                if (key.equals("onConfigurationChanged") || key.equals("onBackPressed")) {
                    result.put(key, "1");
                    continue;
                }
                STSSAggLog.eLog("接口检查", key + "接口还没调用,请检查是否正确接入！");
                checkResult = false;
                result.put(key, "0");
            } else {
                result.put(key, "1");
            }
        }
        // Saves the merged list of called names on a background thread before returning.
        saveApiStatus();
        return checkResult;
    }

    /**
     * 检查生命周期接口的调用顺序
     */
    public void checkApiTime() {

        // Checks that init was recorded, and that init was not recorded later than onStart or
        // onResume. For example, init at 1000 ms and onStart at 900 ms gives 1000 > 900, which
        // shows the dialog and stops. Equal times pass.
        Long initTime = 0L;
        if (apiTimeList.containsKey("init")) {
            initTime = apiTimeList.get("init");
        } else {
            // Runs on the first recorded onResume, so a missing init means onResume came first.
            STSSAggLog.eLog("STSSAggSdk_init", "onResume结束，但没执行sdk的init、onCreate！");
            displayDialog("生命周期提示", "生命周期接入不正确：onResume在sdk的init、onCreate之前执行", 1500);
            return;
        }
        Long onStartTime = 0L;
        if (apiTimeList.containsKey("onStart")) {
            onStartTime = apiTimeList.get("onStart");
            if(initTime > onStartTime){
                STSSAggLog.eLog("STSSAggSdk_init", "sdk的init、onCreate接口不能迟于onStart");
                displayDialog("生命周期提示", "生命周期接入不正确：sdk的init、onCreate接口不能迟于onStart", 1500);
                return;
            }
        }

        Long onResumeTime = 0L;
        if (apiTimeList.containsKey("onResume")) {
            onResumeTime = apiTimeList.get("onResume");
            if(initTime > onResumeTime){
                STSSAggLog.eLog("STSSAggSdk_init", "sdk的init、onCreate接口不能迟于onResume");
                displayDialog("生命周期提示", "生命周期接入不正确：sdk的init、onCreate接口不能迟于onResume", 1500);
                return;
            }
        }
        Log.d("STSSAggSdk_init", "初始化的时间点正确！");
    }

    /**
     * 检测游戏的启动Activity配置
     */
    public void checkGameActivity(Activity activity) {
        // Only channels "0", "59" and "38" get this check; any other channel just logs a warning.
        List<String> channels = Arrays.asList("0", "59", "38");
        if (!channels.contains(STSSConstants.sdkParams.getCurrChannel())) {
            LogUtils.w("channel(" + STSSConstants.sdkParams.getCurrChannel() + ") 不需要检查Activity");
            return;
        }
        boolean mainActivity = STSSActivityUtils.isMainActivity(activity);
        boolean singleTask = STSSActivityUtils.launchModeIsSingleTask(activity);
        // The launch activity must be both the main activity and singleTask; failing either shows
        // the alert.
        if (!(mainActivity && singleTask)) {
            STSSAggLog.eLog("launch Activity检查", activity.getClass().getName() + "该Activity没按文档设置");
            displayDialog("launch Activity检查", activity.getClass().getName() + "该Activity没按文档设置", 1500);
        }
    }


    /**
     * 检查权限配置
     */
    public void checkPermission() {
        try {
            final String packageName = mContext.getPackageName();
            final PackageInfo packageInfo = mContext.getPackageManager().getPackageInfo(packageName, PackageManager.GET_PERMISSIONS);
            //获取应用声明的权限
            String[] permissions = packageInfo.requestedPermissions;
            STSSAggLog.dLog("Permissions Check", ">>>>>>>>>Checking Permission start>>>>>>>>");
            //通过传入的权限数组创建权限列表
            List<String> requestedPermissions = Arrays.asList(permissions != null ? permissions : new String[0]);
            for (String permission : STSSConstants.qnAgg_PERMISSIONS) {
                if (!requestedPermissions.contains(permission)) {
                    // Logged through Log.e, so it shows regardless of the logcat flag.
                    Log.e("Check Permissions ", "\"" + permission + "\" isn't configed!");
                }
            }
            STSSAggLog.dLog("Permissions Check ", "<<<<<<<<Check  Permission end<<<<<<<<");
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }


    /**
     * 保存所有接口调用情况
     */
    public void saveApiStatus() {
        // Removes from apiOldList any name also in apiList, so each name is written once, then
        // stores this run's names first. For example, apiList [init, login] and apiOldList [login,
        // exit] are stored as "init,login,exit".
        new Thread(new Runnable() {
            @Override
            public void run() {
                SharedPreferences sharedPreferences = mContext.getSharedPreferences("AllApiStatus", Context.MODE_PRIVATE); // get sharePreference
                for (String key : apiList) {
                    if (apiOldList.contains(key)) apiOldList.remove(key);
                }
                List<String> allStatus = new ArrayList<>();
                allStatus.addAll(apiList);
                allStatus.addAll(apiOldList);
                StringBuilder strs = new StringBuilder();
                for (String key : allStatus) {
                    strs.append(key + ",");
                }
                String resultStr = strs.toString();
                // Cuts the trailing comma; with both lists empty the string stays empty.
                resultStr = resultStr.substring(0, Math.max(0, resultStr.length() - 1));

                SharedPreferences.Editor editor = sharedPreferences.edit();//获取编辑器
                editor.putString("apiStatus", resultStr);
                editor.commit();
            }
        }).start();
    }

    /**
     * 记录接口的调用及其调用时间
     */
    public void setApiList(String key) {
        // Records only a name not yet seen in this run or an earlier one, so repeated calls keep
        // the first timestamp.
        if (!apiList.contains(key) && !apiOldList.contains(key)) {
            apiList.add(key);
            apiTimeList.put(key, getCurrentDate());
            // readApiStatus runs asynchronously after the time check, so earlier runs' names
            // affect only later setApiList and checkApiList calls.
            if (key.equals("onResume")) {
                checkApiTime();
                readApiStatus();
            }
            // onExitResult is saved at once by appending the single name, without waiting for
            // checkApiList.
            if ("onExitResult".equals(key)) {
                saveApiStatus(key);
            }
        }
    }
}
