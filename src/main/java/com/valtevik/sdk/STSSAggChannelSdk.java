/*
 * Base for a channel-specific SDK adapter: init stores the activity, registers the subclass's
 * callbacks, then starts the channel with the shared STSSConstants.sdkParams. Subclasses supply
 * login, logout, exit, payment and role-data submission; the identity, adult and order-extension
 * methods default to a verified adult and an empty extension.
 */
package com.valtevik.sdk;

import android.app.Activity;

import com.valtevik.sdk.bean.STSSPayParams;
import com.valtevik.sdk.bean.STSSUserExtraData;
import com.valtevik.sdk.constant.STSSConstants;

public abstract class STSSAggChannelSdk {
    protected Activity mActivity;
    protected static STSSAggChannelSdk instance;

    // 初始化
    protected void init(Activity activity) {
        // Stored before the abstract hooks run, so setSDKListener and initSDK implementations can
        // already use mActivity.
        mActivity = activity;
        // 设置回调
        setSDKListener();
        // 初始化渠道
        initSDK(activity, STSSConstants.sdkParams);
    }

    protected abstract void initSDK(final Activity activity, final SDKParams sdkParams);

    // 设置回调
    public abstract void setSDKListener();

    // 登录
    public abstract void login();

    // 登出
    public abstract void logout();

    // 退出
    public abstract void exit();

    // 设置用户数据接口
    public abstract boolean submitExtraData(STSSUserExtraData data);

    // 发起支付
    public abstract void pay(STSSPayParams params);

    // 实名验证
    public void identify() {
    }

    // 是否已实名认证
    public boolean isIdentify() {
        return true;
    }

    // 是否成年
    public boolean isAdult() {
        return true;
    }

    // 向支付接口传递扩展信息（如需）
    public String getOrderExtension() {
        return "";
    }

}
