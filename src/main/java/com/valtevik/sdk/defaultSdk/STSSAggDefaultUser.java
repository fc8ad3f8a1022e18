/*
 * User adapter that sends login, logout and exit to the STSSAggDefaultSDK singleton. Its
 * constructor initialises that singleton with the given Activity, so the SDK's dialogs and pages
 * have a host.
 */
package com.valtevik.sdk.defaultSdk;

import android.app.Activity;
import android.widget.Toast;

import com.valtevik.sdk.adapter.STSSAggUserAdapter;
import com.valtevik.sdk.bean.STSSUserExtraData;

/**
 * UI和用户功能的实现
 */
public class STSSAggDefaultUser extends STSSAggUserAdapter {


    //固定为此构造函数
    public STSSAggDefaultUser(Activity activity) {
        super(activity);
        // Each new instance runs initSDK again, which replaces the stored Activity and reports the
        // init results again.
        STSSAggDefaultSDK.getInstance().initSDK(activity);
    }

    private void tip(String msg) {
        Toast.makeText(mActivity, msg, Toast.LENGTH_LONG).show();
    }

    @Override
    public void login() {
        STSSAggDefaultSDK.getInstance().login();
    }

    @Override
    public void logout() {
        STSSAggDefaultSDK.getInstance().logout();
    }

    @Override
    public void exit() {
        STSSAggDefaultSDK.getInstance().exit();
    }

    @Override
    public void postGiftCode(String giftCode) {
        //集成到的渠道SDK没有礼包码的功能
        tip("调用[上传礼包兑换码]接口成功，还需要经过打包工具来打出最终的渠道包");
    }

    @Override
    public boolean submitExtraData(STSSUserExtraData userExtraData) {
        return STSSAggDefaultSDK.getInstance().submitExtraData(userExtraData);
    }

}
