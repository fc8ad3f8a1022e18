/*
 * Singleton that drives the default SDK's screens and reports outcomes through STSSAggSdk. initSDK
 * must run first, because it stores the Activity that the dialogs, toasts and started pages use.
 * login and pay check the current token and open STSSAggGameActivity on a bundled HTML page. pay
 * also keeps its parameters in mSTSSPayParams, and requestOrder later sends them through
 * ReqOrderTask. exit and logout ask for confirmation and report to STSSAggSdk only when the user
 * confirms.
 */
package com.valtevik.sdk.defaultSdk;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.Toast;

import com.valtevik.sdk.InitResult;
import com.valtevik.sdk.STSSAggSdk;
import com.valtevik.sdk.bean.STSSPayParams;
import com.valtevik.sdk.bean.STSSUserExtraData;
import com.valtevik.sdk.task.ReqOrderTask;
import com.valtevik.sdk.utils.STSSAggLog;
import com.valtevik.sdk.verify.STSSUToken;

/**
 * 发行商sdk的主要实现
 *
 */
public class STSSAggDefaultSDK {
    /**
     * Set by initSDK and null until then, so the UI methods need initSDK to have run.
     */
    private Activity mActivity;
    private static final String TAG = "STSSAggSdkDefaultSDK";

    private static STSSAggDefaultSDK instance;
    /**
     * Parameters of the latest pay call that passed its checks; requestOrder sends whatever is
     * stored here.
     */
    public STSSPayParams mSTSSPayParams;

    /**
     * Creates the instance on the first call and returns the same one afterwards.
     */
    public static STSSAggDefaultSDK getInstance() {
        if (instance == null) {
            instance = new STSSAggDefaultSDK();
        }
        return instance;
    }

    /**
     * 退出接口
     */
    public void exit() {
        AlertDialog.Builder builder = new AlertDialog.Builder(mActivity);
        builder.setTitle("提示(sdk)");
        builder.setMessage("是否退出游戏？");
        builder.setCancelable(true);
        // The positive button is labelled cancel and does nothing; only the neutral confirm button
        // reports code 33 and then calls onExitResult.
        builder.setPositiveButton("取消", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialogInterface, int i) {
            }
        });
        builder.setNeutralButton("确定", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialogInterface, int i) {
                STSSAggLog.dLog(TAG, "exit interface");
                STSSAggSdk.getInstance().onResult(33, "CODE_EXIT_SUCCESS!");
                STSSAggSdk.getInstance().onExitResult();
            }
        });
        builder.show();
    }

    /**
     * 初始化
     */
    public void initSDK(Activity activity) {
        this.mActivity = activity;
        // Reports code 1, then an InitResult built with false, to STSSAggSdk.
        STSSAggSdk.getInstance().onResult(1, "STSSAgg Default Sdk init success !");
        InitResult initResult = new InitResult(false);
        STSSAggSdk.getInstance().onInitResult(initResult);
    }

    /**
     * 登录
     */
    public void login() {
        //APP自行判断是否登录
        STSSUToken uToken = STSSAggSdk.getInstance().getUToken();
        // A missing token and a token object with no string both count as logged out; otherwise
        // only a toast says the user is already logged in.
        if (uToken == null || uToken.getToken() == null) {
            Intent intent = new Intent(mActivity, STSSAggGameActivity.class);
            //访问SDK内置的登录页面（SDK里分包文件的路径是固定的）
            String url = "file:///android_asset/fdsdk/html/login.html";
            intent.putExtra("url", url);
            // The login and payment pages both start with request code 121.
            mActivity.startActivityForResult(intent, 121);
        } else {
            Toast.makeText(mActivity, "已经登录，请切换账号登陆", Toast.LENGTH_SHORT).show();
        }

    }

    /**
     * 注销
     */
    public void logout() {
        // Without a login nothing happens, not even the dialog.
        if (!STSSAggSdk.getInstance().isLogin()) {
            return;
        }

        AlertDialog.Builder builder = new AlertDialog.Builder(mActivity);
        builder.setTitle("切换帐号");
        builder.setMessage("需要切换么？");
        builder.setCancelable(true);
        builder.setPositiveButton("取消", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialogInterface, int i) {
            }
        });
        builder.setNeutralButton("确定", new DialogInterface.OnClickListener() {
            // Only confirming reports code 8 and then calls onLogout; the cancel-labelled button
            // or cancelling just closes the dialog.
            public void onClick(DialogInterface dialogInterface, int i) {
                STSSAggLog.dLog(TAG, "Logout interface");
                STSSAggSdk.getInstance().onResult(8, "CODE_LOGOUT_SUCCESS!");
                STSSAggSdk.getInstance().onLogout();
            }
        });
        builder.show();
    }

    /**
     * 支付
     */
    public void pay(STSSPayParams payParams) {
        //APP自行判断是否登录
        STSSUToken uToken = STSSAggSdk.getInstance().getUToken();
        if (uToken == null || uToken.getToken() == null) {
            Toast.makeText(mActivity, "还没登陆，请先登陆", Toast.LENGTH_SHORT).show();
            return;
        }

        // Login is checked before the params, so with no login a null payParams gets the
        // not-logged-in toast.
        if (payParams == null) {
            Toast.makeText(mActivity, "支付数据为空，请检查数据", Toast.LENGTH_SHORT).show();
            return;
        }

        this.mSTSSPayParams = payParams;
        // Total = unit price times quantity: price "6.5" and buy count "2" give 13.0, sent as the
        // string "13.0". A non-numeric string makes the parse throw NumberFormatException, which
        // this method does not catch.
        float singlePrice = Float.parseFloat(mSTSSPayParams.getPrice());
        float buyNum = Integer.parseInt(mSTSSPayParams.getBuyNum());
        float totalMoney = singlePrice * buyNum;

        Intent intent = new Intent(mActivity, STSSAggGameActivity.class);
        String url = "file:///android_asset/fdsdk/html/payCenter.html";
        intent.putExtra("url", url);
        //传入总价、商品描述和角色名，载入后直接初始化支付中心页面
        intent.putExtra("price", "" + totalMoney);
        intent.putExtra("subject", payParams.getProductDesc());
        intent.putExtra("account", payParams.getRoleName());
        mActivity.startActivityForResult(intent, 121);
    }

    /**
     * 根据当前支付参数请求订单号
     */
    public void requestOrder(final RequestCallBack callBack) {
        // Relies on mSTSSPayParams from an earlier pay call; the task is created and started on
        // the main thread with the URL looked up under qnAgg_url_order.
        STSSAggSdk.getInstance().runOnMainThread(new Runnable() {
            @Override
            public void run() {
                String url = STSSAggSdk.getInstance().getURL("qnAgg_url_order");
                new ReqOrderTask(url, mSTSSPayParams, callBack).execute();
            }
        });

    }

    /**
     * 提交额外的数据
     *
     * @param userExtraData 用户额外的数据
     */
    public boolean submitExtraData(STSSUserExtraData userExtraData) {
        // Only checks for null; the data is not sent anywhere here.
        if (userExtraData == null) {
            return false;
        }
        return true;
    }
}
