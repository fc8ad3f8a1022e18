/*
 * Stand-in for the TianYu channel SDK's result listener.
 */
package com.tygrm.sdk.cb;

import com.tygrm.sdk.bean.TYRLoginBean;
import com.tygrm.sdk.bean.TYRPayBean;

public interface TYRSDKListener {

    void onInitChange(int code, String msg);

    void onLoginChange(int code, TYRLoginBean loginResult);

    void onPayResult(int code, TYRPayBean payBean);

    void onLogout();

    void onSwitchAccount(TYRLoginBean loginResult);
}
